/*
 * Declares the Dagger component that fills the @Inject members of fragments, with one overloaded
 * inject method per fragment class, and is built from an ApplicationComponent instance the same
 * way as the activity component. It is a separate graph from ActivityComponent. Fragments draw
 * only on the types ApplicationComponent exposes and on types with @Inject constructors. They
 * never receive an activity's @PerActivity objects through it. @PerFragment objects are cached per
 * instance of this component.
 */
package com.cynoto.gee.di.component;

import com.cynoto.gee.di.scope.PerFragment;
import com.cynoto.gee.mvp.view.fragment.main.TabConnFragment;
import com.cynoto.gee.mvp.view.fragment.main.TabPluginFragment;
import com.cynoto.gee.mvp.view.fragment.main.TabPluginFragmentNew;
import com.cynoto.gee.mvp.view.fragment.main.TabSgemFragment;
import com.cynoto.gee.mvp.view.fragment.main.TabStoreFragment;
import com.cynoto.gee.mvp.view.fragment.main.TabToolFragment;
import com.cynoto.gee.mvp.view.fragment.main.TabToolFragmentNew;
import com.cynoto.gee.mvp.view.fragment.main.TabToolShortcutFragment;
import com.cynoto.gee.mvp.view.fragment.main.TabToolSystemFragment;
import com.cynoto.gee.mvp.view.fragment.plugins.PluginListFragment;
import com.cynoto.gee.mvp.view.fragment.plugins.TabPluginListFragment;
import com.cynoto.gee.mvp.view.fragment.qos.DeviceSmartQosLimitSetFragment;
import com.cynoto.gee.mvp.view.fragment.qos.DeviceSmartQosPrioSetFragment;
import com.cynoto.gee.mvp.view.fragment.splash.GuideFragment;
import com.cynoto.gee.mvp.view.fragment.splash.SplashAdFragment;
import com.cynoto.gee.mvp.view.fragment.tool.blackwhitelist.BlackWhiteListFragment;
import com.cynoto.gee.mvp.view.fragment.tool.download.DownloadOfflineFragment;
import com.cynoto.gee.mvp.view.fragment.tool.wifi.WifiChannelFragment;
import com.cynoto.gee.mvp.view.fragment.tool.wifi.WifiSetChannelFragment;
import com.cynoto.gee.mvp.view.fragment.wifi.DualBandWifiSetFragment;
import com.cynoto.gee.mvp.view.fragment.wifi.DualBandWifiSetTimerFragment;
import com.cynoto.gee.mvp.view.fragment.wifi.SingleBandWifiSetFragment;
import com.cynoto.gee.mvp.view.fragment.wifi.SingleBandWifiSetTimerFragment;
import com.cynoto.gee.mvp.view.fragment.wifi.TripleBandWifiSetFragment;
import com.cynoto.gee.mvp.view.fragment.wifi.TripleBandWifiSetTimerFragment;

import dagger.Component;

@PerFragment
@Component(dependencies = ApplicationComponent.class)
public interface FragmentComponent {

    //---------------------------conn
    void inject(TabConnFragment fragment);

    //---------------------------plugin
    void inject(TabPluginFragment fragment);

    //---------------------------plugin new
    void inject(TabPluginFragmentNew fragment);

    //---------------------------sgem
    void inject(TabSgemFragment fragment);

    //---------------------------store
    void inject(TabStoreFragment fragment);

    //---------------------------tool
    void inject(TabToolFragment fragment);

    //---------------------------tool new
    void inject(TabToolFragmentNew fragment);

    /**
     * The old and new tool and plugin tab fragments are separate types, so each keeps its own
     * overload; a fragment that is not listed here cannot be passed to inject at all.
     */
    void inject(TabToolShortcutFragment fragment);

    void inject(TabToolSystemFragment fragment);

    //---------------------------plugins
    void inject(PluginListFragment fragment);

    void inject(TabPluginListFragment fragment);

    //---------------------------qos
    void inject(DeviceSmartQosLimitSetFragment fragment);

    void inject(DeviceSmartQosPrioSetFragment fragment);

    //---------------------------splash
    void inject(GuideFragment fragment);

    void inject(SplashAdFragment fragment);

    //---------------------------tool
    void inject(BlackWhiteListFragment fragment);

    /**
     * A fragment does not inherit what its host activity received. It must call its own inject on
     * this component before reading any injected field.
     */
    void inject(DownloadOfflineFragment fragment);

    void inject(WifiChannelFragment fragment);

    void inject(WifiSetChannelFragment fragment);

    //---------------------------wifi
    void inject(DualBandWifiSetFragment fragment);

    void inject(DualBandWifiSetTimerFragment fragment);

    void inject(SingleBandWifiSetFragment fragment);

    void inject(SingleBandWifiSetTimerFragment fragment);

    void inject(TripleBandWifiSetFragment fragment);

    /**
     * As with activities, one unsatisfiable dependency in any listed fragment stops the whole
     * component from compiling.
     */
    void inject(TripleBandWifiSetTimerFragment fragment);

}
