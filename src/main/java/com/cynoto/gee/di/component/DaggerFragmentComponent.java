/*
 * Builds a fragment-level object graph on top of an ApplicationComponent and uses it to give each
 * supported fragment type its presenter. The Builder takes the application component, and build()
 * hands it to the private constructor, which wires the providers: three adapters that pull
 * Context, StApi and RomApi from the application component, plus one DoubleCheck-wrapped factory
 * per presenter type, each fed those three adapters. Every public inject overload forwards to a
 * private helper that stores a presenter in the fragment through BaseFragment_MembersInjector.
 * Presenters behind DoubleCheck are created on first use and then shared by every fragment
 * injected through the same component instance. PluginListFragment is the exception: it gets a new
 * presenter on each injection, and that presenter's context and APIs are set by member injection
 * instead of through its constructor.
 */
package com.cynoto.gee.di.component;

import android.content.Context;

import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.gee.mvp.presenter.BlackWhiteListFragPresenter;
import com.cynoto.gee.mvp.presenter.BlackWhiteListFragPresenter_Factory;
import com.cynoto.gee.mvp.presenter.DefaultFragmentPresenter;
import com.cynoto.gee.mvp.presenter.DefaultFragmentPresenter_Factory;
import com.cynoto.gee.mvp.presenter.DeviceSmartQosLimitSetPresenter;
import com.cynoto.gee.mvp.presenter.DeviceSmartQosLimitSetPresenter_Factory;
import com.cynoto.gee.mvp.presenter.DeviceSmartQosPrioSetPresenter;
import com.cynoto.gee.mvp.presenter.DeviceSmartQosPrioSetPresenter_Factory;
import com.cynoto.gee.mvp.presenter.DownloadOfflineFragPresenter;
import com.cynoto.gee.mvp.presenter.DownloadOfflineFragPresenter_Factory;
import com.cynoto.gee.mvp.presenter.DualBandWifiSetFragPresenter;
import com.cynoto.gee.mvp.presenter.DualBandWifiSetFragPresenter_Factory;
import com.cynoto.gee.mvp.presenter.DualBandWifiSetTimerFragPresenter;
import com.cynoto.gee.mvp.presenter.DualBandWifiSetTimerFragPresenter_Factory;
import com.cynoto.gee.mvp.presenter.PluginListPresenter;
import com.cynoto.gee.mvp.presenter.PluginListPresenter_Factory;
import com.cynoto.gee.mvp.presenter.SingleBandWifiSetFragPresenter;
import com.cynoto.gee.mvp.presenter.SingleBandWifiSetFragPresenter_Factory;
import com.cynoto.gee.mvp.presenter.SingleBandWifiSetTimerFragPresenter;
import com.cynoto.gee.mvp.presenter.SingleBandWifiSetTimerFragPresenter_Factory;
import com.cynoto.gee.mvp.presenter.TabConnPresenter;
import com.cynoto.gee.mvp.presenter.TabConnPresenter_Factory;
import com.cynoto.gee.mvp.presenter.TabPluginListFragPresenter;
import com.cynoto.gee.mvp.presenter.TabPluginListFragPresenter_Factory;
import com.cynoto.gee.mvp.presenter.TabPluginPresenter;
import com.cynoto.gee.mvp.presenter.TabPluginPresenterNew;
import com.cynoto.gee.mvp.presenter.TabPluginPresenterNew_Factory;
import com.cynoto.gee.mvp.presenter.TabPluginPresenter_Factory;
import com.cynoto.gee.mvp.presenter.TabToolPresenter;
import com.cynoto.gee.mvp.presenter.TabToolPresenterNew;
import com.cynoto.gee.mvp.presenter.TabToolPresenterNew_Factory;
import com.cynoto.gee.mvp.presenter.TabToolPresenter_Factory;
import com.cynoto.gee.mvp.presenter.TabToolShortcutFragPresenter;
import com.cynoto.gee.mvp.presenter.TabToolShortcutFragPresenter_Factory;
import com.cynoto.gee.mvp.presenter.TabToolSystemFragPresenter;
import com.cynoto.gee.mvp.presenter.TabToolSystemFragPresenter_Factory;
import com.cynoto.gee.mvp.presenter.TripleBandWifiSetFragPresenter;
import com.cynoto.gee.mvp.presenter.TripleBandWifiSetFragPresenter_Factory;
import com.cynoto.gee.mvp.presenter.TripleBandWifiSetTimerFragPresenter;
import com.cynoto.gee.mvp.presenter.TripleBandWifiSetTimerFragPresenter_Factory;
import com.cynoto.gee.mvp.presenter.WifiChannelFragPresenter;
import com.cynoto.gee.mvp.presenter.WifiChannelFragPresenter_Factory;
import com.cynoto.gee.mvp.presenter.WifiSetChannelFragPresenter;
import com.cynoto.gee.mvp.presenter.WifiSetChannelFragPresenter_Factory;
import com.cynoto.gee.mvp.presenter.common.BasePresenter_MembersInjector;
import com.cynoto.gee.mvp.view.common.BaseFragment_MembersInjector;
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

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements FragmentComponent, so callers see only the inject methods. The provider fields are
 * assigned once in initialize() and never reassigned afterwards.
 */
public final class DaggerFragmentComponent implements FragmentComponent {
  /**
   * Adapter provider that asks the application component for a RomApi on each get(). Any caching
   * of RomApi depends on the application component's own binding, not on this class.
   */
  private Provider<RomApi> getRomApiProvider;

  /**
   * Adapter provider for StApi, backed by the application component in the same way as the RomApi
   * adapter.
   */
  private Provider<StApi> getStApiProvider;

  /**
   * Adapter provider for Context. Every presenter factory below receives it as its first argument.
   */
  private Provider<Context> getContextProvider;

  /**
   * A single cached instance behind this provider is handed to GuideFragment, SplashAdFragment,
   * TabStoreFragment and TabSgemFragment. Within one component, those four fragment types
   * therefore share one DefaultFragmentPresenter.
   */
  private Provider<DefaultFragmentPresenter> defaultFragmentPresenterProvider;

  private Provider<TabConnPresenter> tabConnPresenterProvider;

  private Provider<TabPluginPresenter> tabPluginPresenterProvider;

  private Provider<TabPluginPresenterNew> tabPluginPresenterNewProvider;

  private Provider<TabPluginListFragPresenter> tabPluginListFragPresenterProvider;

  private Provider<TabToolPresenter> tabToolPresenterProvider;

  private Provider<TabToolPresenterNew> tabToolPresenterNewProvider;

  private Provider<TabToolShortcutFragPresenter> tabToolShortcutFragPresenterProvider;

  private Provider<TabToolSystemFragPresenter> tabToolSystemFragPresenterProvider;

  private Provider<WifiChannelFragPresenter> wifiChannelFragPresenterProvider;

  private Provider<DownloadOfflineFragPresenter> downloadOfflineFragPresenterProvider;

  private Provider<DeviceSmartQosLimitSetPresenter> deviceSmartQosLimitSetPresenterProvider;

  private Provider<DeviceSmartQosPrioSetPresenter> deviceSmartQosPrioSetPresenterProvider;

  private Provider<BlackWhiteListFragPresenter> blackWhiteListFragPresenterProvider;

  private Provider<SingleBandWifiSetFragPresenter> singleBandWifiSetFragPresenterProvider;

  private Provider<DualBandWifiSetFragPresenter> dualBandWifiSetFragPresenterProvider;

  private Provider<TripleBandWifiSetFragPresenter> tripleBandWifiSetFragPresenterProvider;

  private Provider<SingleBandWifiSetTimerFragPresenter>
      singleBandWifiSetTimerFragPresenterProvider;

  private Provider<DualBandWifiSetTimerFragPresenter> dualBandWifiSetTimerFragPresenterProvider;

  private Provider<TripleBandWifiSetTimerFragPresenter>
      tripleBandWifiSetTimerFragPresenterProvider;

  private Provider<WifiSetChannelFragPresenter> wifiSetChannelFragPresenterProvider;

  /**
   * Kept beyond initialize() because getPluginListPresenter reads context, StApi and RomApi from
   * it directly rather than through the adapter fields.
   */
  private final ApplicationComponent applicationComponent;

  /**
   * Private, so Builder.build() is the only way to obtain an instance. Every provider field stays
   * null until initialize() runs, so it must run here, before any inject call is possible.
   */
  private DaggerFragmentComponent(ApplicationComponent applicationComponentParam) {
    applicationComponent = applicationComponentParam;
    initialize(applicationComponentParam);
  }

  /**
   * Returns a fresh Builder. It must receive an ApplicationComponent before build() will succeed.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: the three adapter fields are assigned first because each Factory.create call
   * captures the current field values. If a presenter factory were created before the adapters, it
   * would capture null and fail when first asked for a presenter.
   */
  private void initialize(final ApplicationComponent applicationComponentParam) {

    this.getRomApiProvider =
        new com_cynoto_gee_di_component_ApplicationComponent_getRomApi(
            applicationComponentParam);

    this.getStApiProvider =
        new com_cynoto_gee_di_component_ApplicationComponent_getStApi(applicationComponentParam);

    this.getContextProvider =
        new com_cynoto_gee_di_component_ApplicationComponent_getContext(
            applicationComponentParam);

    // DoubleCheck.provider makes the first get() build the presenter from the factory and return
    // that same object on every later get(). For example, injecting a GuideFragment and then a
    // TabStoreFragment yields one DefaultFragmentPresenter for both.
    this.defaultFragmentPresenterProvider =
        DoubleCheck.provider(
            DefaultFragmentPresenter_Factory.create(
                getContextProvider, getStApiProvider, getRomApiProvider));

    // Factory arguments follow the create signature order: Context, StApi, RomApi. The same order
    // repeats for every presenter factory below.
    this.tabConnPresenterProvider =
        DoubleCheck.provider(
            TabConnPresenter_Factory.create(
                getContextProvider, getStApiProvider, getRomApiProvider));

    this.tabPluginPresenterProvider =
        DoubleCheck.provider(
            TabPluginPresenter_Factory.create(
                getContextProvider, getStApiProvider, getRomApiProvider));

    this.tabPluginPresenterNewProvider =
        DoubleCheck.provider(
            TabPluginPresenterNew_Factory.create(
                getContextProvider, getStApiProvider, getRomApiProvider));

    this.tabPluginListFragPresenterProvider =
        DoubleCheck.provider(
            TabPluginListFragPresenter_Factory.create(
                getContextProvider, getStApiProvider, getRomApiProvider));

    // TabToolPresenter and TabToolPresenterNew have separate cached providers, so TabToolFragment
    // and TabToolFragmentNew never share a presenter.
    this.tabToolPresenterProvider =
        DoubleCheck.provider(
            TabToolPresenter_Factory.create(
                getContextProvider, getStApiProvider, getRomApiProvider));

    this.tabToolPresenterNewProvider =
        DoubleCheck.provider(
            TabToolPresenterNew_Factory.create(
                getContextProvider, getStApiProvider, getRomApiProvider));

    this.tabToolShortcutFragPresenterProvider =
        DoubleCheck.provider(
            TabToolShortcutFragPresenter_Factory.create(
                getContextProvider, getStApiProvider, getRomApiProvider));

    this.tabToolSystemFragPresenterProvider =
        DoubleCheck.provider(
            TabToolSystemFragPresenter_Factory.create(
                getContextProvider, getStApiProvider, getRomApiProvider));

    this.wifiChannelFragPresenterProvider =
        DoubleCheck.provider(
            WifiChannelFragPresenter_Factory.create(
                getContextProvider, getStApiProvider, getRomApiProvider));

    this.downloadOfflineFragPresenterProvider =
        DoubleCheck.provider(
            DownloadOfflineFragPresenter_Factory.create(
                getContextProvider, getStApiProvider, getRomApiProvider));

    this.deviceSmartQosLimitSetPresenterProvider =
        DoubleCheck.provider(
            DeviceSmartQosLimitSetPresenter_Factory.create(
                getContextProvider, getStApiProvider, getRomApiProvider));

    this.deviceSmartQosPrioSetPresenterProvider =
        DoubleCheck.provider(
            DeviceSmartQosPrioSetPresenter_Factory.create(
                getContextProvider, getStApiProvider, getRomApiProvider));

    this.blackWhiteListFragPresenterProvider =
        DoubleCheck.provider(
            BlackWhiteListFragPresenter_Factory.create(
                getContextProvider, getStApiProvider, getRomApiProvider));

    // The single-, dual- and triple-band settings presenters and their timer counterparts each get
    // their own cached provider, with identical dependency wiring.
    this.singleBandWifiSetFragPresenterProvider =
        DoubleCheck.provider(
            SingleBandWifiSetFragPresenter_Factory.create(
                getContextProvider, getStApiProvider, getRomApiProvider));

    this.dualBandWifiSetFragPresenterProvider =
        DoubleCheck.provider(
            DualBandWifiSetFragPresenter_Factory.create(
                getContextProvider, getStApiProvider, getRomApiProvider));

    this.tripleBandWifiSetFragPresenterProvider =
        DoubleCheck.provider(
            TripleBandWifiSetFragPresenter_Factory.create(
                getContextProvider, getStApiProvider, getRomApiProvider));

    this.singleBandWifiSetTimerFragPresenterProvider =
        DoubleCheck.provider(
            SingleBandWifiSetTimerFragPresenter_Factory.create(
                getContextProvider, getStApiProvider, getRomApiProvider));

    this.dualBandWifiSetTimerFragPresenterProvider =
        DoubleCheck.provider(
            DualBandWifiSetTimerFragPresenter_Factory.create(
                getContextProvider, getStApiProvider, getRomApiProvider));

    this.tripleBandWifiSetTimerFragPresenterProvider =
        DoubleCheck.provider(
            TripleBandWifiSetTimerFragPresenter_Factory.create(
                getContextProvider, getStApiProvider, getRomApiProvider));

    this.wifiSetChannelFragPresenterProvider =
        DoubleCheck.provider(
            WifiSetChannelFragPresenter_Factory.create(
                getContextProvider, getStApiProvider, getRomApiProvider));
  }

  /**
   * Each inject overload delegates to a typed private helper. Java chooses the overload by the
   * argument's compile-time type, so the declared type of the fragment reference decides which
   * presenter it receives.
   */
  @Override
  public void inject(GuideFragment fragment) {
    injectGuideFragment(fragment);
  }

  @Override
  public void inject(SplashAdFragment fragment) {
    injectSplashAdFragment(fragment);
  }

  @Override
  public void inject(TabConnFragment fragment) {
    injectTabConnFragment(fragment);
  }

  @Override
  public void inject(TabPluginFragment fragment) {
    injectTabPluginFragment(fragment);
  }

  @Override
  public void inject(TabPluginFragmentNew fragment) {
    injectTabPluginFragmentNew(fragment);
  }

  @Override
  public void inject(TabPluginListFragment fragment) {
    injectTabPluginListFragment(fragment);
  }

  @Override
  public void inject(TabToolFragment fragment) {
    injectTabToolFragment(fragment);
  }

  @Override
  public void inject(TabToolFragmentNew fragment) {
    injectTabToolFragmentNew(fragment);
  }

  @Override
  public void inject(TabToolShortcutFragment fragment) {
    injectTabToolShortcutFragment(fragment);
  }

  @Override
  public void inject(TabToolSystemFragment fragment) {
    injectTabToolSystemFragment(fragment);
  }

  @Override
  public void inject(TabStoreFragment fragment) {
    injectTabStoreFragment(fragment);
  }

  @Override
  public void inject(TabSgemFragment fragment) {
    injectTabSgemFragment(fragment);
  }

  @Override
  public void inject(PluginListFragment fragment) {
    injectPluginListFragment(fragment);
  }

  @Override
  public void inject(WifiChannelFragment fragment) {
    injectWifiChannelFragment(fragment);
  }

  @Override
  public void inject(DownloadOfflineFragment fragment) {
    injectDownloadOfflineFragment(fragment);
  }

  @Override
  public void inject(DeviceSmartQosLimitSetFragment fragment) {
    injectDeviceSmartQosLimitSetFragment(fragment);
  }

  @Override
  public void inject(DeviceSmartQosPrioSetFragment fragment) {
    injectDeviceSmartQosPrioSetFragment(fragment);
  }

  @Override
  public void inject(BlackWhiteListFragment fragment) {
    injectBlackWhiteListFragment(fragment);
  }

  @Override
  public void inject(SingleBandWifiSetFragment fragment) {
    injectSingleBandWifiSetFragment(fragment);
  }

  @Override
  public void inject(DualBandWifiSetFragment fragment) {
    injectDualBandWifiSetFragment(fragment);
  }

  @Override
  public void inject(TripleBandWifiSetFragment fragment) {
    injectTripleBandWifiSetFragment(fragment);
  }

  @Override
  public void inject(SingleBandWifiSetTimerFragment fragment) {
    injectSingleBandWifiSetTimerFragment(fragment);
  }

  @Override
  public void inject(DualBandWifiSetTimerFragment fragment) {
    injectDualBandWifiSetTimerFragment(fragment);
  }

  @Override
  public void inject(TripleBandWifiSetTimerFragment fragment) {
    injectTripleBandWifiSetTimerFragment(fragment);
  }

  @Override
  public void inject(WifiSetChannelFragment fragment) {
    injectWifiSetChannelFragment(fragment);
  }

  /**
   * Each helper returns the instance it was given, although the public inject methods ignore that
   * return value.
   */
  private GuideFragment injectGuideFragment(GuideFragment instance) {
    // Presenter injection happens on every call. Injecting the same fragment twice stores the same
    // cached DefaultFragmentPresenter again.
    BaseFragment_MembersInjector.injectPresenter(instance, defaultFragmentPresenterProvider.get());
    return instance;
  }

  /**
   * SplashAdFragment receives the same DefaultFragmentPresenter as GuideFragment.
   */
  private SplashAdFragment injectSplashAdFragment(SplashAdFragment instance) {
    BaseFragment_MembersInjector.injectPresenter(instance, defaultFragmentPresenterProvider.get());
    return instance;
  }

  /**
   * TabConnFragment gets the single TabConnPresenter cached by this component.
   */
  private TabConnFragment injectTabConnFragment(TabConnFragment instance) {
    BaseFragment_MembersInjector.injectPresenter(instance, tabConnPresenterProvider.get());
    return instance;
  }

  /**
   * Uses the older TabPluginPresenter; TabPluginFragmentNew below uses a separate provider.
   */
  private TabPluginFragment injectTabPluginFragment(TabPluginFragment instance) {
    BaseFragment_MembersInjector.injectPresenter(instance, tabPluginPresenterProvider.get());
    return instance;
  }

  private TabPluginFragmentNew injectTabPluginFragmentNew(TabPluginFragmentNew instance) {
    BaseFragment_MembersInjector.injectPresenter(instance, tabPluginPresenterNewProvider.get());
    return instance;
  }

  /**
   * Every TabPluginListFragment injected through this component shares one
   * TabPluginListFragPresenter.
   */
  private TabPluginListFragment injectTabPluginListFragment(TabPluginListFragment instance) {
    BaseFragment_MembersInjector.injectPresenter(instance, tabPluginListFragPresenterProvider.get());
    return instance;
  }

  private TabToolFragment injectTabToolFragment(TabToolFragment instance) {
    BaseFragment_MembersInjector.injectPresenter(instance, tabToolPresenterProvider.get());
    return instance;
  }

  private TabToolFragmentNew injectTabToolFragmentNew(TabToolFragmentNew instance) {
    BaseFragment_MembersInjector.injectPresenter(instance, tabToolPresenterNewProvider.get());
    return instance;
  }

  /**
   * The presenter comes from the cached shortcut provider, so all shortcut fragments see one
   * presenter's state.
   */
  private TabToolShortcutFragment injectTabToolShortcutFragment(TabToolShortcutFragment instance) {
    BaseFragment_MembersInjector.injectPresenter(
        instance, tabToolShortcutFragPresenterProvider.get());
    return instance;
  }

  private TabToolSystemFragment injectTabToolSystemFragment(TabToolSystemFragment instance) {
    BaseFragment_MembersInjector.injectPresenter(instance, tabToolSystemFragPresenterProvider.get());
    return instance;
  }

  /**
   * TabStoreFragment reuses the shared DefaultFragmentPresenter, like the guide, splash and Sgem
   * fragments.
   */
  private TabStoreFragment injectTabStoreFragment(TabStoreFragment instance) {
    BaseFragment_MembersInjector.injectPresenter(instance, defaultFragmentPresenterProvider.get());
    return instance;
  }

  /**
   * TabSgemFragment is the fourth fragment type bound to the shared DefaultFragmentPresenter.
   */
  private TabSgemFragment injectTabSgemFragment(TabSgemFragment instance) {
    BaseFragment_MembersInjector.injectPresenter(instance, defaultFragmentPresenterProvider.get());
    return instance;
  }

  /**
   * Fills the presenter's base fields in the order context, StApi, RomApi, reading each straight
   * from the application component. If any of them is null, checkNotNull throws a
   * NullPointerException carrying the given message, and the remaining fields are left unset.
   */
  private PluginListPresenter injectPluginListPresenter(PluginListPresenter instance) {
    BasePresenter_MembersInjector.injectContext(
        instance, Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectStApi(
        instance, Preconditions.checkNotNull(applicationComponent.getStApi(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectRomApi(
        instance, Preconditions.checkNotNull(applicationComponent.getRomApi(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * newInstance() builds the presenter without dependencies, which are then supplied by
   * injectPluginListPresenter. Nothing is cached here, so each call returns a distinct presenter.
   */
  private PluginListPresenter getPluginListPresenter() {
    return injectPluginListPresenter(PluginListPresenter_Factory.newInstance());
  }

  /**
   * Unlike every other fragment here, each PluginListFragment injection gets a brand-new
   * PluginListPresenter, so two such fragments never share presenter state.
   */
  private PluginListFragment injectPluginListFragment(PluginListFragment instance) {
    BaseFragment_MembersInjector.injectPresenter(instance, getPluginListPresenter());
    return instance;
  }

  /**
   * WifiChannelFragment gets the cached WifiChannelFragPresenter; WifiSetChannelFragment uses a
   * different provider.
   */
  private WifiChannelFragment injectWifiChannelFragment(WifiChannelFragment instance) {
    BaseFragment_MembersInjector.injectPresenter(instance, wifiChannelFragPresenterProvider.get());
    return instance;
  }

  /**
   * DownloadOfflineFragment gets the one DownloadOfflineFragPresenter cached by this component.
   */
  private DownloadOfflineFragment injectDownloadOfflineFragment(DownloadOfflineFragment instance) {
    BaseFragment_MembersInjector.injectPresenter(instance, downloadOfflineFragPresenterProvider.get());
    return instance;
  }

  /**
   * The QoS limit fragment is bound to its own cached presenter, separate from the priority
   * fragment below.
   */
  private DeviceSmartQosLimitSetFragment injectDeviceSmartQosLimitSetFragment(
      DeviceSmartQosLimitSetFragment instance) {
    BaseFragment_MembersInjector.injectPresenter(instance, deviceSmartQosLimitSetPresenterProvider.get());
    return instance;
  }

  /**
   * The QoS priority fragment receives the cached DeviceSmartQosPrioSetPresenter.
   */
  private DeviceSmartQosPrioSetFragment injectDeviceSmartQosPrioSetFragment(
      DeviceSmartQosPrioSetFragment instance) {
    BaseFragment_MembersInjector.injectPresenter(instance, deviceSmartQosPrioSetPresenterProvider.get());
    return instance;
  }

  /**
   * BlackWhiteListFragment gets the one cached BlackWhiteListFragPresenter.
   */
  private BlackWhiteListFragment injectBlackWhiteListFragment(BlackWhiteListFragment instance) {
    BaseFragment_MembersInjector.injectPresenter(instance, blackWhiteListFragPresenterProvider.get());
    return instance;
  }

  /**
   * The single-band settings fragment receives the cached single-band presenter; the dual- and
   * triple-band helpers below follow the same pattern.
   */
  private SingleBandWifiSetFragment injectSingleBandWifiSetFragment(SingleBandWifiSetFragment instance) {
    BaseFragment_MembersInjector.injectPresenter(instance, singleBandWifiSetFragPresenterProvider.get());
    return instance;
  }

  private DualBandWifiSetFragment injectDualBandWifiSetFragment(DualBandWifiSetFragment instance) {
    BaseFragment_MembersInjector.injectPresenter(instance, dualBandWifiSetFragPresenterProvider.get());
    return instance;
  }

  private TripleBandWifiSetFragment injectTripleBandWifiSetFragment(TripleBandWifiSetFragment instance) {
    BaseFragment_MembersInjector.injectPresenter(instance, tripleBandWifiSetFragPresenterProvider.get());
    return instance;
  }

  /**
   * Timer fragments use presenters distinct from the matching settings fragments, so a band's
   * settings and timer screens do not share a presenter.
   */
  private SingleBandWifiSetTimerFragment injectSingleBandWifiSetTimerFragment(
      SingleBandWifiSetTimerFragment instance) {
    BaseFragment_MembersInjector.injectPresenter(instance, singleBandWifiSetTimerFragPresenterProvider.get());
    return instance;
  }

  private DualBandWifiSetTimerFragment injectDualBandWifiSetTimerFragment(
      DualBandWifiSetTimerFragment instance) {
    BaseFragment_MembersInjector.injectPresenter(instance, dualBandWifiSetTimerFragPresenterProvider.get());
    return instance;
  }

  private TripleBandWifiSetTimerFragment injectTripleBandWifiSetTimerFragment(
      TripleBandWifiSetTimerFragment instance) {
    BaseFragment_MembersInjector.injectPresenter(instance, tripleBandWifiSetTimerFragPresenterProvider.get());
    return instance;
  }

  /**
   * WifiSetChannelFragment gets the cached WifiSetChannelFragPresenter, the last of the
   * DoubleCheck-backed bindings.
   */
  private WifiSetChannelFragment injectWifiSetChannelFragment(WifiSetChannelFragment instance) {
    BaseFragment_MembersInjector.injectPresenter(instance, wifiSetChannelFragPresenterProvider.get());
    return instance;
  }

  /**
   * Collects the single required dependency. Calling applicationComponent(...) more than once
   * keeps only the last value.
   */
  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Fails with an exception if no ApplicationComponent was set. Each call creates a new
     * component with its own empty presenter caches, so fragments injected through two built
     * components never share presenters.
     */
    public FragmentComponent build() {
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerFragmentComponent(applicationComponent);
    }

    /**
     * Rejects null immediately through checkNotNull, so a missing component surfaces here rather
     * than later in build().
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Wraps one application component method as a Provider. It holds the component reference and
   * calls getRomApi() on every get() instead of storing the result.
   */
  private static class com_cynoto_gee_di_component_ApplicationComponent_getRomApi
      implements Provider<RomApi> {
    private final ApplicationComponent applicationComponent;

    com_cynoto_gee_di_component_ApplicationComponent_getRomApi(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public RomApi get() {
      // A null RomApi from the application component causes a NullPointerException with this
      // message, instead of passing null into a presenter.
      return Preconditions.checkNotNull(applicationComponent.getRomApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter shape as the RomApi one, delegating to getStApi() on each call.
   */
  private static class com_cynoto_gee_di_component_ApplicationComponent_getStApi
      implements Provider<StApi> {
    private final ApplicationComponent applicationComponent;

    com_cynoto_gee_di_component_ApplicationComponent_getStApi(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public StApi get() {
      return Preconditions.checkNotNull(applicationComponent.getStApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapter for Context. Its get() runs whenever a presenter factory needs a Context, which for
   * the cached presenters is only on the first get() of each provider.
   */
  private static class com_cynoto_gee_di_component_ApplicationComponent_getContext
      implements Provider<Context> {
    private final ApplicationComponent applicationComponent;

    com_cynoto_gee_di_component_ApplicationComponent_getContext(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Context get() {
      // Throws a NullPointerException with this message if the application component returns a
      // null Context.
      return Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
