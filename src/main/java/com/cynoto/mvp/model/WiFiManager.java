/*
 * Static helpers for a router's Wi-Fi settings that pair calls on the client API use case with a
 * local cache kept by ClientDataManager. Reads first request cached data for the caller's
 * subscriber, then ask the router and save what comes back, so a subscriber can receive onNext
 * twice. Writes go to the router, and only on onNext do they patch the cached WifiInfo list: load
 * it through getWiFiInfoCache, change the matching entries, then save the whole list back. Channel
 * lookups start from inside the info results, one per supported band, and go to separate 2.4G and
 * 5G subscribers. Cache errors and completions are swallowed, so the caller's onCompleted and
 * onError come only from the router call.
 */
package com.cynoto.mvp.model;

import com.cynoto.data.entity.mapper.ApiJsonMapper;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.DefaultApiMapper;
import com.cynoto.domain.mapper.DefaultMapper;
import com.cynoto.domain.mapper.clientapi.HtbwMapper;
import com.cynoto.domain.mapper.clientapi.SupportWiFiSignalModeListMapper;
import com.cynoto.domain.mapper.clientapi.WiFiChannelMapper;
import com.cynoto.domain.mapper.clientapi.WiFiInfoMapper;
import com.cynoto.domain.mapper.clientapi.WiFiPowerMapper;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.router.HTBW;
import com.cynoto.domain.model.router.WifiInfo;
import com.cynoto.domain.model.router.WiFiPower;
import com.cynoto.domain.model.router.WiFiSignalMode;
import com.cynoto.domain.model.router.WiFiType;
import com.cynoto.domain.model.tools.WiFiChannel;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class WiFiManager {

    /**
     * 获取WiFi信息，先读缓存再请求路由
     *
     * @param rid     路由ID
     * @param infoSub WiFi信息回调
     */
    public static Subscription getWiFiInfo(String rid,
                                           final Subscriber infoSub) {
        // Passing null channel subscribers means neither the cache nor the remote path fetches
        // channels.
        return getWiFiInfo(rid, infoSub, null, null);
    }

    /**
     * 获取WiFi信息及信道，先读缓存再请求路由
     *
     * @param rid           路由ID
     * @param infoSub       WiFi信息回调
     * @param channelSub2p4 2p4g信道回调
     * @param channelSub5   5g信道回调
     */
    public static Subscription getWiFiInfo(final String rid,
                                           final Subscriber infoSub,
                                           final Subscriber channelSub2p4,
                                           final Subscriber channelSub5) {
        // The cache read is started first and its result is not tracked; only the remote call's
        // Subscription is returned, so unsubscribing it does not cover the cache delivery.
        getWiFiInfoCache(rid, infoSub, channelSub2p4, channelSub5);

        return getWiFiInfoRemote(rid, infoSub,
                channelSub2p4, channelSub5);
    }

    /**
     * 修改WiFi信息，成功后写入缓存
     *
     * @param rid        路由ID
     * @param w24gInfo   待修改的2.4g信息
     * @param w5gInfo    待修改的5g信息
     * @param subscriber 结果回调
     */
    public static Subscription putWiFiInfo(final String rid,
                                           final WifiInfo w24gInfo, final WifiInfo w5gInfo,
                                           final Subscriber subscriber) {

        // The wrapper forwards completion and errors unchanged and adds only the cache write on
        // success.
        Subscription subscription = UseCaseManager.getClientApiUseCase()
                .setWiFiInfo(rid, w24gInfo, w5gInfo,
                        new DefaultApiMapper(), new Subscriber() {
                    @Override
                    public void onCompleted() {
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriber.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        // 添加修改后的信息到缓存
                        putWiFiInfoCache(rid, w24gInfo, w5gInfo);
                        subscriber.onNext(o);
                    }
                });
        return subscription;
    }

    /**
     * 从本地缓存获取 WifiInfo
     *
     * @param rid           路由ID
     * @param infoSub       WiFi信息回调
     * @param channelSub2p4 2p4g信道回调
     * @param channelSub5   5g信道回调
     */
    private static void getWiFiInfoCache(final String rid,
                                         final Subscriber infoSub,
                                         final Subscriber channelSub2p4,
                                         final Subscriber channelSub5) {
        // With a null infoSub there is no cache read at all, so channel subscribers get nothing
        // from the cache either.
        if (infoSub != null) {
            ClientDataManager.loadWiFiInfo(rid, new Subscriber<List<WifiInfo>>() {

                // Empty on purpose: completion and errors of the cache load never reach infoSub,
                // so the caller ends only through the remote call.
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(List<WifiInfo> wiFiInfos) {
                    // Only supported entries trigger a channel lookup, and the band picks the
                    // subscriber: is5G true goes to channelSub5, otherwise channelSub2p4; a null
                    // subscriber skips the lookup.
                    if (wiFiInfos != null) {
                        for (WifiInfo wiFiInfo : wiFiInfos) {
                            boolean support = wiFiInfo.isSupported();
                            if (support) {
                                boolean is5g = wiFiInfo.is5G();
                                if (is5g) {
                                    getWifiChannelCache(rid, is5g, channelSub5);
                                } else {
                                    getWifiChannelCache(rid, is5g, channelSub2p4);
                                }
                            }
                        }
                    }
                    // The cached list is passed on even when it is null.
                    infoSub.onNext(wiFiInfos);
                }
            });
        }
    }

    /**
     * 添加指定路由WiFi信息到本地缓存
     */
    private static void putWiFiInfoCache(String rid, WifiInfo w24gInfo,
                                         WifiInfo w5gInfo) {
        // Order is 2.4G then 5G; if both are null an empty list is saved.
        List<WifiInfo> wiFiInfos = new ArrayList<WifiInfo>();
        if (w24gInfo != null) {
            wiFiInfos.add(w24gInfo);
        }
        if (w5gInfo != null) {
            wiFiInfos.add(w5gInfo);
        }
        putWiFiInfoCache(rid, wiFiInfos);
    }

    /**
     * 添加指定路由WiFi信息到本地缓存
     */
    private static void putWiFiInfoCache(String rid,
                                         List<WifiInfo> wiFiInfos) {
        ClientDataManager.saveWiFiInfo(rid, wiFiInfos);
    }

    /**
     * 开关Wifi
     *
     * @param routerId   路由ID
     * @param type       WIFI类型 {@link WifiInfo#getWifiType()}
     * @param open       是否打开wifi
     * @param subscriber 状态回调
     */
    public static Subscription setWiFiState(final String routerId,
                                            final WiFiType type,
                                            final boolean open,
                                            final Subscriber subscriber) {
        // Stays null for any type other than W2P4G or W5G, in which case no request is made and
        // null is returned.
        Subscription subscription = null;
        if (type == WiFiType.W2P4G) {
            subscription = UseCaseManager.getClientApiUseCase().setWiFi2p4gState(
                    routerId, open, new DefaultMapper(), new Subscriber() {
                @Override
                public void onCompleted() {
                    subscriber.onCompleted();
                }

                @Override
                public void onError(Throwable e) {
                    subscriber.onError(e);
                }

                @Override
                public void onNext(Object o) {
                    // The cache is updated only after the router accepts the change.
                    updateWiFiStateCache(routerId, type, open);
                    subscriber.onNext(o);
                }
            });
        } else if (type == WiFiType.W5G) {
            subscription = UseCaseManager.getClientApiUseCase().setWiFi5gState(
                    routerId, open, new DefaultMapper(), new Subscriber() {
                @Override
                public void onCompleted() {
                    subscriber.onCompleted();
                }

                @Override
                public void onError(Throwable e) {
                    subscriber.onError(e);
                }

                @Override
                public void onNext(Object o) {
                    updateWiFiStateCache(routerId, type, open);
                    subscriber.onNext(o);
                }
            });
        }
        return subscription;
    }

    /**
     * 更新缓存中指定路由的指定WiFi开关状态
     *
     * @param routerId 路由标识
     * @param type     WIFI类型 {@link WifiInfo#getWifiType()}
     * @param open     是否打开wifi
     */
    private static void updateWiFiStateCache(final String routerId,
                                             final WiFiType type, final boolean open) {
        // Reuses getWiFiInfoCache with null channel subscribers, so only the WifiInfo list is
        // loaded and no channel lookups run.
        getWiFiInfoCache(routerId, new Subscriber<List<WifiInfo>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<WifiInfo> wiFiInfos) {
                if (wiFiInfos != null) {
                    for (WifiInfo wiFiInfo : wiFiInfos) {
                        if (wiFiInfo.isSupported()) {
                            // Merged entries are updated whatever their type: with a merged pair,
                            // turning off W2P4G also marks the 5G entry disabled. open = true sets
                            // disabled to false.
                            if (WiFiType.fromValue(wiFiInfo.getWifiType()) == type
                                    || wiFiInfo.isMerged()) {
                                wiFiInfo.setDisabled(!open);
                            }
                        }
                    }
                    // The list is saved back even when no entry matched; a null cached list saves
                    // nothing.
                    putWiFiInfoCache(routerId, wiFiInfos);
                }
            }
        }, null, null);
    }

    /**
     * 合并WiFi，成功后更新缓存中的合并属性
     *
     * @param routerId   路由ID
     * @param subscriber 结果回调
     */
    public static Subscription mergeWifi(final String routerId,
                                         final Subscriber subscriber) {
        Subscription subscription = UseCaseManager.getClientApiUseCase().mergeWifi(
                routerId, new DefaultMapper(), new Subscriber() {
            @Override
            public void onCompleted() {
                subscriber.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                subscriber.onError(e);
            }

            @Override
            public void onNext(Object o) {
                // Marks every supported cached entry as merged once the router call succeeds.
                updateWiFiMergeStateCache(routerId, true);
                subscriber.onNext(o);
            }
        });
        return subscription;
    }

    /**
     * Mirror of mergeWifi: on success the cached entries are marked as not merged.
     */
    public static Subscription unMergeWifi(final String routerId,
                                           final Subscriber subscriber) {
        Subscription subscription = UseCaseManager.getClientApiUseCase().unMergeWifi(
                routerId, new DefaultMapper(), new Subscriber() {
            @Override
            public void onCompleted() {
                subscriber.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                subscriber.onError(e);
            }

            @Override
            public void onNext(Object o) {
                updateWiFiMergeStateCache(routerId, false);
                subscriber.onNext(o);
            }
        });
        return subscription;
    }

    /**
     * 更新缓存中指定路由的WiFi合并属性
     *
     * @param routerId 路由ID
     * @param merge    是否合并
     */
    private static void updateWiFiMergeStateCache(final String routerId, final boolean merge) {
        getWiFiInfoCache(routerId, new Subscriber<List<WifiInfo>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<WifiInfo> wiFiInfos) {
                if (wiFiInfos != null) {
                    for (WifiInfo wiFiInfo : wiFiInfos) {
                        if (wiFiInfo.isSupported()) {
                            // Applies to every supported entry regardless of band.
                            wiFiInfo.setMerged(merge);
                        }
                    }
                    putWiFiInfoCache(routerId, wiFiInfos);
                }
            }
        }, null, null);
    }

    /**
     * 从路由获取WiFi信息
     *
     * @param rid           路由ID
     * @param infoSub       收到数据后回调
     * @param channelSub2p4 2p4g信道回调
     * @param channelSub5   5g信道回调
     */
    private static Subscription getWiFiInfoRemote(final String rid,
                                                  final Subscriber infoSub,
                                                  final Subscriber channelSub2p4,
                                                  final Subscriber channelSub5) {

        // A null infoSub returns a placeholder subscription and sends no request.
        return infoSub == null
                ? buildEmptySubscription()
                : UseCaseManager.getClientApiUseCase().getWiFiInfo(rid,
                new WiFiInfoMapper(rid), new Subscriber<List<WifiInfo>>() {

            @Override
            public void onCompleted() {
                infoSub.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                infoSub.onError(e);
            }

            @Override
            public void onNext(List<WifiInfo> wiFiInfos) {
                // The result is saved as received, before the null check, so a null list is also
                // passed to saveWiFiInfo.
                ClientDataManager.saveWiFiInfo(rid, wiFiInfos);
                if (wiFiInfos != null) {
                    for (WifiInfo wiFiInfo : wiFiInfos) {
                        boolean support = wiFiInfo.isSupported();
                        if (support) {
                            boolean is5g = wiFiInfo.is5G();
                            if (is5g) {
                                // As with the cache path, each supported band requests its channel
                                // from the router, and only if that band's subscriber is not null.
                                getWifiChannelRemote(rid, is5g, channelSub5);
                            } else {
                                getWifiChannelRemote(rid, is5g, channelSub2p4);
                            }
                        }
                    }
                }
                infoSub.onNext(wiFiInfos);
            }
        });
    }

    /**
     * 从本地缓存获取WiFiChannel
     */
    private static void getWifiChannelCache(String rid, boolean isWiFi5G,
                                            Subscriber channelSub) {
        // rid is not passed to the cache load, so the cached channel is looked up by band only.
        if (channelSub != null) {
            ClientDataManager.loadWiFiChannel(isWiFi5G, channelSub);
        }
    }

    /**
     * 获取指定WiFiChannel
     */
    private static void getWifiChannelRemote(String rid, final boolean isWiFi5G,
                                             final Subscriber channelSub) {
        if (channelSub != null) {
            UseCaseManager
                    .getClientApiUseCase()
                    .getWifiChannel(rid, isWiFi5G,
                            new WiFiChannelMapper(isWiFi5G),
                            new Subscriber<WiFiChannel>() {

                                @Override
                                public void onCompleted() {
                                    channelSub.onCompleted();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    channelSub.onError(e);
                                }

                                @Override
                                public void onNext(WiFiChannel wiFiChannel) {
                                    // Saved without a router id, so it becomes what
                                    // getWifiChannelCache returns for this band.
                                    ClientDataManager.saveWiFiChannel(wiFiChannel);
                                    channelSub.onNext(wiFiChannel);
                                }
                            });
        }
    }

    /**
     * 获取支持的Wi-Fi功率列表
     *
     * @param rid     路由ID
     * @param infoSub 功率列表回调
     */
    public static Subscription getWiFiPowerList(String rid, final Subscriber infoSub) {
        /**
         * 优先获取缓存的WiFi功率列表
         */
        getWiFiPowerListCache(rid, infoSub);
        // Cache first, then router; only the router call's Subscription is returned.
        return getWiFiPowerListRemote(rid, infoSub);
    }

    /**
     * 获取WiFi功率本地缓存
     */
    private static void getWiFiPowerListCache(String rid, final Subscriber infoSub) {
        // Only onNext is forwarded, so cached power lists reach infoSub but cache errors and
        // completion do not.
        if (infoSub != null) {
            ClientDataManager.loadWiFiPowerList(rid, new Subscriber() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(Object o) {
                    infoSub.onNext(o);
                }
            });
        }
    }

    /**
     * 从路由获取支持的Wi-Fi功率列表
     */
    private static Subscription getWiFiPowerListRemote(String rid, final Subscriber infoSub) {

        // Like getWiFiInfoRemote, a null infoSub gets a placeholder subscription and no request;
        // otherwise the router's list is saved per rid before it is forwarded.
        return infoSub == null
                ? buildEmptySubscription()
                : UseCaseManager.getClientApiUseCase()
                .getSupportTxpwrList(
                        rid,
                        new SupportWiFiSignalModeListMapper(),
                        new Subscriber<List<WiFiSignalMode>>() {

                            @Override
                            public void onCompleted() {
                                infoSub.onCompleted();
                            }

                            @Override
                            public void onError(Throwable e) {
                                infoSub.onError(e);
                            }

                            @Override
                            public void onNext(List<WiFiSignalMode> txpwrList) {
                                ClientDataManager.saveWiFiPowerList(rid, txpwrList);
                                infoSub.onNext(txpwrList);
                            }
                        });
    }

    /**
     * 获取Wi-Fi信道宽度
     *
     * @param type WIFI类型 {@link WifiInfo#getWifiType()}
     */
    public static Subscription getHtbw(String rid, final WiFiType type, final Subscriber infoSub) {

        // Goes straight to the router with no cache read; type must be non-null because getIfname
        // is called on it.
        return UseCaseManager.getClientApiUseCase().getHtbw(rid,
                type.getIfname(), new HtbwMapper(), infoSub);
    }

    /**
     * 设置Wi-Fi信道宽度，成功后更新缓存
     *
     * @param type WIFI类型 {@link WifiInfo#getWifiType()}
     */
    public static Subscription setHtbw(String rid, final WiFiType type, final HTBW htbw, final Subscriber infoSub) {

        // The interface name and the HTBW value are sent; the cache is changed only in onNext.
        return UseCaseManager.getClientApiUseCase().setHtbw(rid, type.getIfname(), htbw.getValue(),
                new ApiJsonMapper(),
                new Subscriber() {
                    @Override
                    public void onCompleted() {
                        infoSub.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        infoSub.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        setHtbwCache(rid, type, htbw);
                        infoSub.onNext(o);
                    }
                });
    }

    /**
     * Unlike updateWiFiStateCache, only entries whose type matches are changed; merged entries of
     * the other band keep their htbw value.
     */
    private static void setHtbwCache(final String routerId,
                                     final WiFiType type, final HTBW htbw) {
        getWiFiInfoCache(routerId, new Subscriber<List<WifiInfo>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<WifiInfo> wiFiInfos) {
                if (wiFiInfos != null) {
                    for (WifiInfo wiFiInfo : wiFiInfos) {
                        if (wiFiInfo.isSupported()) {
                            if (WiFiType.fromValue(wiFiInfo.getWifiType()) == type) {
                                wiFiInfo.setHtbwType(htbw.getValue());
                            }
                        }
                    }
                    putWiFiInfoCache(routerId, wiFiInfos);
                }
            }
        }, null, null);
    }

    /**
     * 设置Wi-Fi功率，成功后更新缓存
     *
     * @param type WIFI类型 {@link WifiInfo#getWifiType()}
     */
    public static Subscription setPower(String rid,
                                        final WiFiType type, final WiFiPower power,
                                        final Subscriber subscriber) {

        // Uses type.getDevice() rather than getIfname, and sends the power's key; the cache is
        // patched only on success.
        Subscription subscription = UseCaseManager.getClientApiUseCase().setPower(rid,
                type.getDevice(), power.getKey(), new DefaultApiMapper(),
                new Subscriber() {
                    @Override
                    public void onCompleted() {
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriber.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        setPowerCache(rid, type, power);
                        subscriber.onNext(o);
                    }
                });
        return subscription;
    }

    /**
     * 获取Wi-Fi功率
     */
    public static Subscription getPower(String rid, final WiFiType wiFiType,
                                        final Subscriber subscriber) {
        // Reads power straight from the router, with no cache read or write.
        Subscription subscription = UseCaseManager.getClientApiUseCase().getPower(rid,
                wiFiType.getDevice(),
                new WiFiPowerMapper(),
                subscriber);
        return subscription;
    }

    /**
     * Stores the power key as the signal mode of each supported entry of the matching type, then
     * saves the list back.
     */
    private static void setPowerCache(final String routerId, final WiFiType type,
                                      final WiFiPower power) {
        getWiFiInfoCache(routerId, new Subscriber<List<WifiInfo>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<WifiInfo> wiFiInfos) {
                if (wiFiInfos != null) {
                    for (WifiInfo wiFiInfo : wiFiInfos) {
                        if (wiFiInfo.isSupported()) {
                            if (WiFiType.fromValue(wiFiInfo.getWifiType()) == type) {
                                wiFiInfo.setSignalMode(power.getKey());
                            }
                        }
                    }
                    putWiFiInfoCache(routerId, wiFiInfos);
                }
            }
        }, null, null);
    }

    /**
     * 创建空的Subscription
     */
    private static Subscription buildEmptySubscription() {
        // Placeholder with no work behind it: unsubscribe does nothing and isUnsubscribed always
        // returns false, even after unsubscribe is called.
        return new Subscription() {

            @Override
            public void unsubscribe() {
            }

            @Override
            public boolean isUnsubscribed() {
                return false;
            }
        };
    }
}
