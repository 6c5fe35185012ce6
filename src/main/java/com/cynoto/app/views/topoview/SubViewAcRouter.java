/*
 * Renders the main router node of the topology and routes taps on it. setData stores a Router and
 * redraws the view: the icon from the model type, a place label, the remark, storage visibility,
 * full or dimmed styling by online state, an upgrade badge, and a pulsing status ring while the
 * router reboots, upgrades or resets. onClick reads the same stored router. During an upgrade it
 * shows a toast for every tap; otherwise it forwards the tap to the TopoCallback.
 */
package com.cynoto.app.views.topoview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.R;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.model.router.RouterManager;
import com.cynoto.model.router.PlaceFormatter;
import com.cynoto.model.router.Router;
import com.cynoto.support.log.Logger;

public class SubViewAcRouter extends BaseSubView {

    /**
     * Last value passed to setData; onClick and refreshView dereference it without a null check,
     * so a non-null router must be set before a tap.
     */
    private Router router;

    private View internetLine;
    private RelativeLayout iconContainer;
    private ImageView routerIcon;
    private ImageView statusIcon;
    private ImageView statusGradually;
    private TextView positionText;
    private TextView remarkText;
    private ImageView needUpgradeIcon;
    private TextView statusDescText;
    private RelativeLayout storageContainer;
    private ImageView storageIcon;
    private TextView storageDescText;

    /**
     * Loaded lazily on start and dropped on stop, so each start after a stop loads a fresh
     * instance.
     */
    private Animation gradualAnimation;

    public SubViewAcRouter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sub_view_ac_router;
    }

    @Override
    protected void initViews() {
        internetLine = findViewById(R.id.v_line_internet_2_ac_router);
        iconContainer = (RelativeLayout) findViewById(R.id.rl_ac_router_icon_container);
        routerIcon = (ImageView) findViewById(R.id.iv_ac_router_icon);
        statusIcon = (ImageView) findViewById(R.id.iv_ac_router_status);
        statusIcon.setBackgroundResource(R.drawable.shape_circle_topo_status);
        statusGradually = (ImageView) findViewById(R.id.iv_ac_router_status_gradully);
        positionText = (TextView) findViewById(R.id.tv_ac_router_position);
        remarkText = (TextView) findViewById(R.id.tv_ac_router_remark);
        needUpgradeIcon = (ImageView) findViewById(R.id.iv_ac_router_need_upgrade_icon);
        statusDescText = (TextView) findViewById(R.id.tv_ac_router_status_desc);
        storageContainer = (RelativeLayout) findViewById(R.id.rl_ac_router_storage_container);
        storageIcon = (ImageView) findViewById(R.id.iv_ac_router_storage_icon);
        storageDescText = (TextView) findViewById(R.id.tv_ac_router_storage_desc);
    }

    @Override
    protected void initListeners() {
        // Only the router icon is wired here; the storage container gets its listener in
        // refreshView, and only when storage is shown.
        iconContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (router.isUpgrading()) {
            showUpgradingTip();
        } else {
            switch (v.getId()) {
                case R.id.rl_ac_router_icon_container:
                    if (router.isOnline()) {
                        callback.onOnlineRouterClick(router.isRestricted());
                    } else {
                        callback.onOfflineRouterClick(router.isRestricted());
                    }
                    break;
                // Reached only after refreshView has made the storage container visible and
                // attached this listener; if the storage reports itself unavailable, a warning
                // toast is shown instead of calling the callback.
                case R.id.rl_ac_router_storage_container:
                    if (router.getStorageInfo().isAvailable()) {
                        callback.onStorageClick();
                    } else {
                        ToastUtil.show(context, R.string.router_upgrading_try_later, Toast.LENGTH_SHORT , ToastUtil.ToastType.WARN);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    public void setData(Router router) {
        this.router = router;
        // A null router is stored, but the views keep their previous content.
        if (router != null) {
            refreshView();
            Logger.debug("选择的路由器=====setData=========", router.getRemark());
        }
    }

    private void refreshView() {
        long start = System.currentTimeMillis();
        Router.RouterType routerType = Router.RouterType.fromModel(router.getModel());
        routerIcon.setImageResource(RouterIconHelper.getIconRes(routerType));
        Logger.debug("routerBmp-set-use-time-ac", "" + (System.currentTimeMillis() - start));
        // An empty place id falls back to "1"; a non-numeric id makes parseInt throw
        // NumberFormatException.
        String placeIdStr = TextUtils.isEmpty(router.getPlaceId()) ? "1" : router.getPlaceId();
        int placeId = Integer.parseInt(placeIdStr);
        String place = PlaceFormatter.getInstance().getPlaceName(Integer.valueOf(placeId));
        // A missing place name falls back to a fixed default label.
        if (TextUtils.isEmpty(place)) {
            place = "门厅";
        }
        // Two-character names are spread with four spaces, so "AB" becomes "A    B"; names of
        // other lengths are shown as they are.
        if(!TextUtils.isEmpty(place) && place.length() == 2){
            place = place.substring(0, 1) + "    " + place.substring(1, 2);
        }
        positionText.setText(place);
        //备注
        remarkText.setText(router.getRemark());

        //存储空间
        if (router.isRestricted() || !router.getStorageInfo().hasStorage()) {
            // Restricted routers and routers without storage hide the storage slot with INVISIBLE,
            // so it still takes up its space in the layout.
            storageContainer.setVisibility(View.INVISIBLE);
        } else {
            storageContainer.setVisibility(View.VISIBLE);
            storageContainer.setOnClickListener(this);
        }

        //网络状态
        if (router.isOnline()) {
            // Online draws at full alpha 255 with white text; offline dims to alpha 75 with white
            // at alpha 0x69. The storage parts are restyled only when the slot is shown, matching
            // the visibility test above.
            internetLine.getBackground().setAlpha(255);
            routerIcon.setAlpha(255);
            statusIcon.getBackground().setAlpha(255);
            positionText.setTextColor(Color.WHITE);
            remarkText.setTextColor(Color.WHITE);
            if (!router.isRestricted() && router.getStorageInfo().hasStorage()) {
                storageIcon.setAlpha(255);
                storageDescText.setTextColor(Color.WHITE);
            }
        } else {
            internetLine.getBackground().setAlpha(75);
            routerIcon.setAlpha(75);
            statusIcon.getBackground().setAlpha(75);
            positionText.setTextColor(0x69FFFFFF);
            remarkText.setTextColor(0x69FFFFFF);
            if (!router.isRestricted() && router.getStorageInfo().hasStorage()) {
                storageIcon.setAlpha(75);
                storageDescText.setTextColor(0x69FFFFFF);
            }
        }

        //可升级
        needUpgradeIcon.setVisibility(View.GONE);
        // The badge follows the upgrade info of RouterManager's current router, not of the router
        // passed to setData, while its alpha follows this router's online state.
        if (RouterManager.getInstance().getCurrentRouter() != null && RouterManager.getInstance().getCurrentRouter().getUpgradeInfo() != null && RouterManager.getInstance().getCurrentRouter().getUpgradeInfo().hasNewVersion()) {
            needUpgradeIcon.setVisibility(View.VISIBLE);
            if (router.isOnline()) {
                needUpgradeIcon.setAlpha(255);
            } else {
                needUpgradeIcon.setAlpha(75);
            }
        } else {
            needUpgradeIcon.setVisibility(View.GONE);
        }

        // When choosing the text, rebooting takes precedence over upgrading, which takes
        // precedence over resetting; all three start the pulsing ring.
        if (router.isRebooting() || router.isUpgrading() || router.isResetting()) {
            startStatusAnimation();
            statusDescText.setTextColor(0x69FFFFFF);
            statusDescText.setVisibility(View.VISIBLE);
            if (router.isRebooting()) {
                statusDescText.setText(R.string.router_rebooting);
            } else if (router.isUpgrading()) {
                statusDescText.setText(R.string.router_upgrading);
            } else if (router.isResetting()) {
                statusDescText.setText(R.string.router_resetting);
            }
        } else {
            stopStatusAnimation();
        }
        // start/stopStatusAnimation replace the status background drawable, so the online alpha
        // set earlier is applied again to the new one.
        statusIcon.getBackground().setAlpha(router.isOnline() ? 255 : 75);
    }


    /**
     * Swaps the status dot to its pulsing-state background and runs the animation on the overlay
     * image.
     */
    private void startStatusAnimation() {
        if (gradualAnimation == null) {
            gradualAnimation = AnimationUtils.loadAnimation(context, R.anim.gradually_quicklly);
        }
        statusIcon.setBackgroundResource(R.drawable.shape_circle_topo_status_gradually_b);
        statusGradually.setVisibility(View.VISIBLE);
        statusGradually.startAnimation(gradualAnimation);
    }

    /**
     * Also hides the status text, which refreshView shows only while animating.
     */
    private void stopStatusAnimation() {
        statusDescText.setVisibility(View.GONE);
        statusGradually.clearAnimation();
        gradualAnimation = null;
        statusGradually.setVisibility(View.GONE);
        statusIcon.setBackgroundResource(R.drawable.shape_circle_topo_status);
    }

    private void showUpgradingTip() {
        ToastUtil.showWithIcon(context, -1, R.string.router_upgrading_try_later, Toast.LENGTH_SHORT , ToastUtil.ToastType.ERROR);
    }
}
