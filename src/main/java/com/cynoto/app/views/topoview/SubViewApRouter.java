/*
 * Renders one AP router tile and routes taps on it. setData stores an ApRouter and redraws the
 * icon, place label, extension badge, remark or bind prompt, upgrade badge and pulsing status
 * ring. Brightness here follows the bind state rather than the online state. onClick reads the
 * same stored router and shows a toast instead of forwarding while the router is upgrading,
 * binding or unbinding. Only otherwise does it call onApRouterClick on the callback handed down by
 * the parent topology view.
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
import com.cynoto.model.router.ApRouter;
import com.cynoto.model.router.RouterBindStatus;
import com.cynoto.model.router.PlaceFormatter;
import com.cynoto.model.router.Router;
import com.cynoto.support.log.Logger;

import java.util.Random;

public class SubViewApRouter extends BaseSubView {
    private RelativeLayout iconContainer;
    private ImageView routerIcon;
    private ImageView statusIcon;
    private ImageView statusGradually;
    private TextView positionText;
    private ImageView apIcon;
    private TextView remarkText;
    private ImageView needUpgradeIcon;
    private TextView statusDescText;

    private Animation gradualAnimation;
    /**
     * Binding tips, read from resources on the first tap during binding and reused afterwards.
     */
    private String[] tipArray;
    /**
     * Set by setData; a null value is stored but leaves the views unchanged.
     */
    private ApRouter router;

    public SubViewApRouter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sub_view_ap_router;
    }

    @Override
    protected void initViews() {
        iconContainer = (RelativeLayout) findViewById(R.id.rl_ap_router_icon_container);
        routerIcon = (ImageView) findViewById(R.id.iv_ap_router_icon);
        statusIcon = (ImageView) findViewById(R.id.iv_ap_router_status);
        statusIcon.setBackgroundResource(R.drawable.shape_circle_topo_status);
        statusGradually = (ImageView) findViewById(R.id.iv_ap_router_status_gradully);
        positionText = (TextView) findViewById(R.id.tv_ap_router_position);
        apIcon = (ImageView) findViewById(R.id.iv_ap_router_is_ap_able);
        remarkText = (TextView) findViewById(R.id.tv_ap_router_remark);
        needUpgradeIcon = (ImageView) findViewById(R.id.iv_ap_router_need_upgrade_icon);
        statusDescText = (TextView) findViewById(R.id.tv_ap_router_status_desc);
    }

    @Override
    protected void initListeners() {
        iconContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Checks run in order: upgrading, then binding, then unbinding, then the callback. setData
        // must have been called before a click.
        if (router.isUpgrading()) {
            showUpgradingTip();
        } else if (router.isBinding()) {
            // pick one of the binding tips at random
            if(tipArray==null) {
                tipArray = getResources().getStringArray(R.array.tipBindRpt);
            }
            Random random = new Random();
            // nextInt(4) yields 0 to 3, so the tip array must hold at least four entries; any
            // extra entries are never shown.
            int index = random.nextInt(4);
            String tip = tipArray[index];
            ToastUtil.showTextWithIcon(context, -1, tip, Toast.LENGTH_SHORT , ToastUtil.ToastType.ERROR);
        } else if (router.isUnbinding()) {
            showUnbindingTip();
        } else {
            switch (v.getId()) {
                case R.id.rl_ap_router_icon_container:
                    // Passes the stored ApRouter itself to the callback, which stays null unless
                    // the parent has handed one down.
                    callback.onApRouterClick(router);
                    break;
                default:
                    break;
            }
        }
    }

    public void setData(ApRouter router) {
        this.router = router;
        if (router != null) {
            refreshView();
        }
    }

    private void refreshView() {
        // Bindable routers get a fixed icon; all others get the icon for their model type, and the
        // lookup time is logged.
        if(router.isBindable()){
            routerIcon.setImageResource(R.drawable.jwx);
        }else {
            long start = System.currentTimeMillis();
            Router.RouterType routerType = Router.RouterType.fromModel(router.getModel());
            routerIcon.setImageResource(RouterIconHelper.getIconRes(routerType));
            Logger.debug("routerBmp-set-use-time-ap", "" + (System.currentTimeMillis() - start));
        }

        //位置
        String placeIdStr = TextUtils.isEmpty(router.getPlaceId()) ? "1" : router.getPlaceId();
        // Same place handling as the main router tile: an empty id becomes "1", a non-numeric id
        // throws NumberFormatException, a missing name falls back to a fixed default, and a
        // two-character name is spread with four spaces.
        int placeId = Integer.parseInt(placeIdStr);
        String place = PlaceFormatter.getInstance().getPlaceName(Integer.valueOf(placeId));
        if (TextUtils.isEmpty(place)) {
            place = "门厅";
        }
        if(!TextUtils.isEmpty(place) && place.length() == 2){
            place = place.substring(0, 1) + "    " + place.substring(1, 2);
        }
        positionText.setText(place);
        //扩展
        if (router.isApAble()) {
            apIcon.setVisibility(View.VISIBLE);
        } else {
            apIcon.setVisibility(View.GONE);
        }
        //描述
        String statusDesc = router.getRemark();
        // When a router is unbound, a bindable one shows a fixed bind prompt and an extendable one
        // a fixed extend prompt instead of its remark. Bindable is checked first, so a router that
        // is both gets the bind prompt.
        if(router.isBindable() && router.getBindState() == RouterBindStatus.BindState.UNBIND){
            statusDesc = "点击绑定";
        } else if(router.isApAble() && router.getBindState() == RouterBindStatus.BindState.UNBIND){
            statusDesc = "点击扩展";
        }
        remarkText.setText(statusDesc);

        // Routers bound by the current user are drawn at alpha 255 with white text; any other bind
        // state dims to 75 with white at alpha 0x69, whether or not the router is online.
        if (router.getBindState() == RouterBindStatus.BindState.BIND_BY_MYSELF) {
            routerIcon.setAlpha(255);
            statusIcon.getBackground().setAlpha(255);
            positionText.setTextColor(Color.WHITE);
            remarkText.setTextColor(Color.WHITE);
            if (router.isApAble()) {
                apIcon.setAlpha(255);
            }
        } else {
            routerIcon.setAlpha(75);
            statusIcon.getBackground().setAlpha(75);
            positionText.setTextColor(0x69FFFFFF);
            remarkText.setTextColor(0x69FFFFFF);
            if (router.isApAble()) {
                apIcon.setAlpha(75);
            }
        }

        //可升级
        needUpgradeIcon.setVisibility(View.GONE);
        // Unlike the main router tile, this badge follows the router's own needUpgrade flag and
        // keeps its alpha regardless of bind state.
        if (router.needUpgrade()) {
            needUpgradeIcon.setVisibility(View.VISIBLE);
        } else {
            needUpgradeIcon.setVisibility(View.GONE);
        }

        // Upgrading, binding or processing each start the pulsing ring; stopping it also hides the
        // status text.
        if (router.isUpgrading() || router.isBinding() || router.isProcessing()) {
            startStatusAnimation();
        }else{
            stopStatusAnimation();
        }
        // Set again because the start/stop helpers have just swapped the status background
        // drawable.
        statusIcon.getBackground().setAlpha(router.getBindState() == RouterBindStatus.BindState.BIND_BY_MYSELF ? 255 : 75);
    }

    private void startStatusAnimation() {
        if (gradualAnimation == null) {
            gradualAnimation = AnimationUtils.loadAnimation(context, R.anim.gradually_quicklly);
        }
        statusIcon.setBackgroundResource(R.drawable.shape_circle_topo_status_gradually_b);
        statusGradually.setVisibility(View.VISIBLE);
        statusGradually.startAnimation(gradualAnimation);
    }

    private void stopStatusAnimation() {
        statusDescText.setVisibility(View.GONE);
        statusGradually.clearAnimation();
        // Dropping the instance makes the next start load a new animation.
        gradualAnimation = null;
        statusGradually.setVisibility(View.GONE);
        statusIcon.setBackgroundResource(R.drawable.shape_circle_topo_status);
    }

    private void showUpgradingTip() {
        if (context != null) {
            ToastUtil.showWithIcon(context, -1, R.string.router_upgrading_try_later, Toast.LENGTH_SHORT , ToastUtil.ToastType.ERROR);
        }
    }

    private void showUnbindingTip() {
        if (context != null) {
            ToastUtil.showWithIcon(context, -1, R.string.rpt_unbinding, Toast.LENGTH_SHORT , ToastUtil.ToastType.ERROR);
        }
    }
}
