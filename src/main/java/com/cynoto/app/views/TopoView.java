/*
 * Draws one router's network as a vertical stack: an internet card, a connector, the router card,
 * then either one device below it or a row of devices hung from a horizontal bar. setRouter copies
 * router state into fields through refreshRouterInfo and updateDevices, onDraw lays everything out
 * from centerX and networkTop and rebuilds the tap rectangles, and onTouchEvent tests those
 * rectangles. A drag pans the drawing, and on release a Scroller moves it back. While something is
 * busy, a Timer posts messages every 1250 ms to a main-looper handler that toggles fadeEnabled, so
 * the drawing blinks.
 */
package com.cynoto.app.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Scroller;
import android.widget.Toast;

import com.cynoto.R;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.model.UserManager;
import com.cynoto.model.device.DeviceRepository;
import com.cynoto.model.router.RouterBindStatus.DeviceBinding;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.RouterDevice;
import com.cynoto.model.router.RouterManager;
import com.cynoto.model.router.PlaceFormatter.RoomManager;
import com.cynoto.support.utils.ViewUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class TopoView extends View {

    /**
     * The router being drawn. It stays null until setRouter, and while it is null onDraw draws
     * only the internet card.
     */
    Router router;
    private Router.RouterType routerType;
    private Context context;
    /**
     * A TopoHandler bound to the main looper. PulseTask posts to it from the timer thread, so each
     * blink toggle runs on the UI thread.
     */
    Handler handler;
    private Scroller scroller;
    private int availableHeight;
    private int screenWidth;
    /**
     * Pixels taken off the available screen height in computeLayout, along with a fixed strip.
     */
    private int bottomPadding = 20;
    private Paint bitmapPaint;
    private Paint nameTextPaint;
    private Paint subTextPaint;
    private Paint statusTextPaint;
    private Paint circlePaint;
    private Paint linePaint;
    private int textColor = Color.WHITE;
    private float placeTextSize = 26F;
    private float nameTextSize = 18F;
    private float restoreTextSize = 24F;
    /**
     * Colours stored as packed ARGB ints. activeColor is used for live lines and dots,
     * inactiveColor for offline dots, and gradientEndColor for inactive connectors and as the far
     * end of the drawConnector gradient.
     */
    private int activeColor = -7149779;
    private int inactiveColor = -6238482;
    private int gradientEndColor = -7817751;
    private Bitmap networkIcon;
    private Bitmap routerIcon;
    private Bitmap networkActiveIcon;
    private Bitmap downloadIcon;
    private Bitmap upgradeAlertIcon;
    private Bitmap repeaterIcon;
    private Bitmap currentBgIcon;
    private Bitmap apTagIcon;
    /**
     * Multiplies every icon height in computeLayout. It is 1.0, or 0.8 when screenWidth is below
     * 720 px.
     */
    private float iconScale;
    /**
     * An alpha of 105 out of 255, about 41 % opacity. It is used for an offline router, the faded
     * phase of the pulse and unbound devices.
     */
    private final int dimAlpha = 105;
    private final int fullAlpha = 255;
    /**
     * Duration in milliseconds of every Scroller animation started by scrollToHome and
     * scrollToEdge.
     */
    private int scrollDuration;
    /**
     * The rest position of centerX and networkTop, fixed by computeLayout. A release after a pan
     * animates back here.
     */
    float homeX;
    float homeY;
    /**
     * The touch-down point. Drag resistance is measured from it, and a device tap only counts when
     * the device's rect contains both this point and the lift point.
     */
    float downX;
    float downY;
    /**
     * The previous touch point. Each move pans by the finger's movement since this point.
     */
    float lastX;
    float lastY;
    /**
     * The home top of the internet card, computed in computeOffsets.
     */
    private float topY;
    /**
     * Used only to derive connectorHeight in computeOffsets.
     */
    private float gridTop;
    /**
     * The horizontal distance between neighbouring device centres, equal to 1.4 router-icon
     * heights. In the row layout it is also the widest a device name may be before it is
     * shortened.
     */
    float itemSpacing;
    /**
     * Font line heights (descent minus ascent), measured once in initPaints. They stay fixed if
     * the text sizes change later.
     */
    private float nameLineHeight;
    private float subLineHeight;
    /**
     * Width of internetLabel, used to centre the dot and label group under the internet icon.
     */
    private float internetTextWidth;
    /**
     * Gap between the router icon and the storage icon. computeLayout overwrites the default 30
     * with twice margin.
     */
    private float textGap;
    private float circleRadius;
    private float circleTextGap;
    /**
     * Length of the vertical lines between the internet card, the router and the devices.
     */
    private float connectorHeight;
    /**
     * Both are copied from router.isOnline() in refreshRouterInfo. online picks the internet dot
     * colour, and connected decides whether taps are accepted or an offline toast is shown.
     */
    private boolean online;
    private boolean connected;
    private boolean hasDevices;
    /**
     * True from startPulse until stopPulse. TopoHandler ignores pulse messages while it is false,
     * and setRouter uses it to avoid starting a second timer.
     */
    private boolean pulseRunning;
    private boolean hasUpdate;
    /**
     * Set when any device, hidden ones included, is upgrading or binding. It keeps the pulse
     * running.
     */
    boolean hasPendingDevice;
    /**
     * Half the thickness of every line, read from dimension resources. It also serves as the
     * corner radius of the rounded connectors.
     */
    private float lineHalfWidth;
    private String storageLabel;
    private String routerName;
    private String roomName;
    private String routerTypeName;
    /**
     * Pressed state of the three fixed tap targets. Each is set on touch-down and cleared when the
     * finger moves out or lifts.
     */
    private Boolean networkPressed;
    private Boolean routerPressed;
    private Boolean statusPressed;
    /**
     * Factor applied to finger movement while panning. It is reset to 0.9 on each touch-down and
     * can drop to 0.3.
     */
    private float dragSpeed;
    /**
     * The base spacing unit read from resources. Nearly every vertical offset in the layout is a
     * multiple of it.
     */
    private float margin;
    /**
     * Holds one DeviceHighlight per drawn device, with the same index as devices. drawDeviceItem
     * grows and refreshes it during each draw.
     */
    private ArrayList deviceHitAreas;
    /**
     * A private copy of the topology's device list with hidden entries removed.
     */
    private ArrayList devices;
    /**
     * Tips for a device that is binding. The tap code picks index 0 to 3 at random, so the array
     * must hold at least four entries.
     */
    private String[] tipStrings;
    /**
     * Only its height is read; it sizes both the router icon and every device icon.
     */
    private Bitmap routerPlaceholderIcon;
    private float routerIconSize;
    private float networkIconHeight;
    /**
     * Half the router icon size. scrollToEdge uses it to keep the outer device icons inside the
     * screen.
     */
    private float halfIconSize;
    private float downloadIconSize;
    /**
     * Index in devices of the device currently pressed, or -1 when none is.
     */
    private int selectedDevice;
    /**
     * The bar points from computeDevicePositions, ordered left to right. Each point is the top of
     * that device's drop line.
     */
    private LinkedList devicePoints;
    private TopoListener listener;
    private float fontScale;
    /**
     * Either 0, or statusWarning when the router reports a warning. It chooses the dot colour of
     * the router and of busy devices.
     */
    int statusState;
    private final int statusWarning;
    private final int myRouterMode;
    private final int noneMode;
    private final int oneMode;
    /**
     * Tap areas that onDraw refreshes. statusRect starts empty and only gets a size when storage
     * is drawn; until then contains() is false for every point.
     */
    RectF statusRect;
    RectF upgradeRect;
    RectF downloadRect;
    RectF routerRect;
    RectF networkRect;
    /**
     * The current horizontal centre and top of the drawing. Panning and Scroller steps change
     * them, and every card position is derived from them.
     */
    float centerX;
    float networkTop;
    /**
     * True gives the normal look. False dims the internet card, greys its dot and draws the router
     * connector as inactive. The pulse toggles it, and setRouter sets it back to true except in
     * mode -1.
     */
    private boolean fadeEnabled;
    private String internetLabel;
    /**
     * Number of visible devices after filtering. It chooses the single-device layout, the row
     * layout, or no devices.
     */
    private int deviceCount;
    Timer refreshTimer;

    /**
     * Sets the same defaults as the other constructors but does not store context or build the
     * paints, bitmaps, layout or scroller; only the two-argument constructor does that.
     */
    public TopoView(Context context) {
        super(context);
        scrollDuration = 150;
        topY = 100F;
        textGap = 30F;
        circleRadius = 10F;
        circleTextGap = 10F;
        online = false;
        connected = false;
        hasDevices = false;
        hasUpdate = false;
        storageLabel = "\u8def\u7531\u5b58\u50a8";
        routerName = "CynoTo_00001A";
        roomName = "\u5ba2\u5385";
        networkPressed = false;
        routerPressed = false;
        statusPressed = false;
        selectedDevice = -1;
        iconScale = 1.0F;
        fontScale = 1.0F;
        statusState = 0;
        statusWarning = 2;
        myRouterMode = -2;
        noneMode = -1;
        oneMode = 1;
        routerTypeName = "\u8def\u7531\u5668";
        fadeEnabled = true;
        // The handler is created in every constructor so that pulses can always be delivered.
        handler = new TopoHandler(this);
        routerType = Router.RouterType.HWFROUTERTYPE_1S;
        internetLabel = "\u4E92\u8054\u7F51";
        deviceCount = 0;
    }

    /**
     * The order matters. context must be stored before initPaints reads resources through it.
     * initPaints sets margin and the text heights that computeLayout uses. initResources loads the
     * bitmaps whose heights computeLayout measures, and the screenWidth it compares with 720.
     */
    public TopoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollDuration = 150;
        topY = 100F;
        textGap = 30F;
        circleRadius = 10F;
        circleTextGap = 10F;
        online = false;
        connected = false;
        hasDevices = false;
        hasUpdate = false;
        storageLabel = "\u8def\u7531\u5b58\u50a8";
        routerName = "CynoTo_00001A";
        roomName = "\u5ba2\u5385";
        networkPressed = false;
        routerPressed = false;
        statusPressed = false;
        selectedDevice = -1;
        iconScale = 1.0F;
        fontScale = 1.0F;
        statusState = 0;
        statusWarning = 2;
        myRouterMode = -2;
        noneMode = -1;
        oneMode = 1;
        routerTypeName = "\u8def\u7531\u5668";
        fadeEnabled = true;
        handler = new TopoHandler(this);
        routerType = Router.RouterType.HWFROUTERTYPE_1S;
        internetLabel = "\u4E92\u8054\u7F51";
        deviceCount = 0;
        this.context = context;
        initPaints();
        initResources();
        computeLayout();
        // Animates the pan back after a release, easing in at the start and out at the end.
        scroller = new Scroller(context, new AccelerateDecelerateInterpolator());
    }

    /**
     * Like the one-argument constructor, it sets defaults only and leaves context, paints, bitmaps
     * and scroller unset.
     */
    public TopoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scrollDuration = 150;
        topY = 100F;
        textGap = 30F;
        circleRadius = 10F;
        circleTextGap = 10F;
        online = false;
        connected = false;
        hasDevices = false;
        hasUpdate = false;
        storageLabel = "\u8def\u7531\u5b58\u50a8";
        routerName = "CynoTo_00001A";
        roomName = "\u5ba2\u5385";
        networkPressed = false;
        routerPressed = false;
        statusPressed = false;
        selectedDevice = -1;
        iconScale = 1.0F;
        fontScale = 1.0F;
        statusState = 0;
        statusWarning = 2;
        myRouterMode = -2;
        noneMode = -1;
        oneMode = 1;
        routerTypeName = "\u8def\u7531\u5668";
        fadeEnabled = true;
        handler = new TopoHandler(this);
        routerType = Router.RouterType.HWFROUTERTYPE_1S;
        internetLabel = "\u4E92\u8054\u7F51";
        deviceCount = 0;
    }

    /**
     * The listener may be null; every callback site in onTouchEvent checks for it first.
     */
    public void setListener(TopoListener topolistener) {
        listener = topolistener;
    }

    /**
     * Copies the list and clears the selection. This method only ever sets hasPendingDevice and
     * never clears it, so setRouter resets it first. Every hidden entry is removed, and every entry
     * is checked for upgrading or binding. The hit areas are emptied so the
     * next draw rebuilds them in index order. Null or empty input leaves an empty list and
     * hasDevices false.
     */
    private void updateDevices(ArrayList newDevices) {
        selectedDevice = -1;
        if (newDevices != null && newDevices.size() > 0) {
            devices = new ArrayList(newDevices);
            hasDevices = true;
            // The repeater bitmap is decoded again on every call that has devices.
            loadRepeaterIcon();
            // A fresh empty list means the next draw appends one new DeviceHighlight per index, so
            // stale rects and pressed flags are not carried over.
            deviceHitAreas = new ArrayList();
            int i = 0;
            // The index only advances when nothing was removed, because remove(i) shifts the next
            // entry into slot i. Example: for [A hidden, B], A is removed at 0, B moves to 0 and
            // is checked with i still 0. A hidden entry is checked for upgrading or binding before
            // it is removed.
            do {
                if (i >= devices.size()) {
                    break;
                }
                if (((RouterDevice) devices.get(i)).isUpgrading() || ((RouterDevice) devices.get(i)).isBinding()) {
                    hasPendingDevice = true;
                }
                // Every hidden entry is removed
                if (((RouterDevice) devices.get(i)).isHidden()) {
                    devices.remove(i);
                    continue;
                }
                i++;
            } while (true);
            // deviceCount counts only the visible entries left after the removals.
            deviceCount = devices.size();
            return;
        } else {
            devices = new ArrayList();
            hasDevices = false;
            deviceCount = devices.size();
            return;
        }
    }

    /**
     * Needs a non-null router; setRouter calls it only after its null check. It copies the status,
     * online flag, room name, display name and icon into the fields that drawing reads.
     */
    private void refreshRouterInfo() {
        if (router.hasWarning()) {
            statusState = statusWarning;
        } else {
            statusState = 0;
        }
        connected = router.isOnline();
        online = connected;
        // The update flag is read from RouterManager's current router, not from the router field.
        if (RouterManager.getInstance().getCurrentRouter() != null
                && RouterManager.getInstance().getCurrentRouter().getFirmware() != null
                && RouterManager.getInstance().getCurrentRouter().getFirmware().hasUpdate()) {
            hasUpdate = true;
        }
        if (!TextUtils.isEmpty(router.getRoomId())) {
            // A room id that is not numeric throws NumberFormatException out of setRouter. A
            // negative id is treated as room 0.
            int roomId = Integer.parseInt(router.getRoomId());
            if (roomId < 0) {
                roomId = 0;
            }
            roomName = RoomManager.getInstance().getRoomName(Integer.valueOf(roomId));
            // Falls back to a fixed label when RoomManager has no name for the id.
            if (roomName == null) {
                roomName = "\u95E8\u5385";
            }
        } else {
            roomName = "\u95E8\u5385";
        }
        if (TextUtils.isEmpty(router.getAlias())) {
            routerName = router.getDefaultName();
        } else {
            routerName = router.getAlias();
        }
        // Mode -2 replaces the name with a fixed label, even when an alias is set.
        if (router.getMode() == -2) {
            routerName = "\u6211\u7684\u6781\u8DEF\u7531";
        }
        routerType = router.getRouterType();
        // A new bitmap is decoded on every refresh.
        routerIcon = getRouterBitmap(routerType);
    }

    /**
     * Runs after initPaints and before computeLayout. screenWidth is read here because
     * computeLayout uses it for the icon scale and the centre.
     */
    private void initResources() {
        tipStrings = getResources().getStringArray(R.array.tipBindRpt);
        statusRect = new RectF();
        routerRect = new RectF();
        networkRect = new RectF();
        loadIcons();
        screenWidth = ViewUtil.getScreenWidth();
    }

    /**
     * availableHeight is the usable screen height minus a 115 dp strip and bottomPadding. All
     * heights derive from it, the icon sizes, margin and the text heights. Calling this resets the
     * pan, because home is set to the fresh positions.
     */
    private void computeLayout() {
        int screenHeight = ViewUtil.getAvaiableScreenHeight();
        int stripHeight = ViewUtil.dip2px(context, 115F);
        availableHeight = screenHeight - stripHeight - bottomPadding;
        if (screenWidth < 720) {
            iconScale = 0.8F;
        }
        // recycleBitmaps may have nulled these two, so they are decoded again here before being
        // measured.
        if (networkIcon == null) {
            networkIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.network);
        }
        networkIconHeight = networkActiveIcon.getHeight() * iconScale;
        routerIconSize = routerPlaceholderIcon.getHeight() * iconScale;
        halfIconSize = routerIconSize / 2.0F;
        if (downloadIcon == null) {
            downloadIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.download_icon);
        }
        downloadIconSize = downloadIcon.getHeight() * iconScale;
        // Example: a 200 px router icon gives an itemSpacing of 280 px.
        itemSpacing = routerIconSize * 1.4F;
        textGap = margin * 2.0F;
        if (router != null && router.getTopology().getDevices() != null && router.getTopology().getDevices().size() > 0) {
            hasDevices = true;
        }
        // computeOffsets needs availableHeight, networkIconHeight, routerIconSize and margin, all
        // of which are set above.
        computeOffsets();
        // Uses integer division, so a 1081 px screen gives a centre of 540.
        centerX = screenWidth / 2;
        homeX = centerX;
        networkTop = topY;
        homeY = networkTop;
    }

    /**
     * topY centres the internet icon and its label within the top sixth of availableHeight, and
     * gridTop does the same for the router block. Example: availableHeight 1200, margin 20, text
     * height 40, network icon 120 and router icon 200 give topY = 200 - 90 = 110, gridTop = 200 -
     * 170 = 30 and connectorHeight = 30 + 110 - 40 = 100.
     */
    private void computeOffsets() {
        topY = (float) (availableHeight / 6) - (margin + getTextHeight(nameTextPaint) + networkIconHeight) / 2.0F;
        gridTop = (float) (availableHeight / 6) - (margin * 3.0F + getTextHeight(nameTextPaint) * 2.0F + routerIconSize) / 2.0F;
        connectorHeight = gridTop + topY - margin * 2.0F;
    }

    private void loadRepeaterIcon() {
        repeaterIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.jwx);
    }

    /**
     * Decodes the fixed icons once at construction. routerPlaceholderIcon is decoded only so its
     * height can be measured.
     */
    private void loadIcons() {
        Resources resources = context.getResources();
        downloadIcon = BitmapFactory.decodeResource(resources, R.drawable.download_icon);
        upgradeAlertIcon = BitmapFactory.decodeResource(resources, R.drawable.need_upgade_alert);
        networkIcon = BitmapFactory.decodeResource(resources, R.drawable.network);
        networkActiveIcon = BitmapFactory.decodeResource(resources, R.drawable.network_active);
        currentBgIcon = BitmapFactory.decodeResource(resources, R.drawable.current_bg);
        routerPlaceholderIcon = BitmapFactory.decodeResource(resources, R.drawable.j1s);
    }

    /**
     * Paint alphas are set at the start of each frame because drawNetworkCard and drawDeviceItem
     * change them while drawing.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An offline router dims every paint for the whole frame.
        if (router != null && !router.isOnline()) {
            bitmapPaint.setAlpha(dimAlpha);
            nameTextPaint.setAlpha(dimAlpha);
            subTextPaint.setAlpha(dimAlpha);
            statusTextPaint.setAlpha(dimAlpha);
            circlePaint.setAlpha(dimAlpha);
            linePaint.setAlpha(dimAlpha);
        } else {
            bitmapPaint.setAlpha(fullAlpha);
            nameTextPaint.setAlpha(fullAlpha);
            subTextPaint.setAlpha(fullAlpha);
            circlePaint.setAlpha(fullAlpha);
            linePaint.setAlpha(fullAlpha);
            statusTextPaint.setAlpha(fullAlpha);
        }
        // The internet card is drawn even when no router is set.
        drawNetworkCard(canvas);
        if (router != null) {
            // The router connector starts one margin below the internet icon and its label line.
            float routerConnectorTop = networkTop + networkIconHeight + getTextHeight(nameTextPaint) + margin;
            boolean lineActive;
            // While the pulse is in its faded phase, the line is drawn as inactive whatever the
            // router's state.
            if (!fadeEnabled) {
                lineActive = fadeEnabled;
            } else {
                lineActive = router.isOnline();
            }
            drawVerticalConnector(canvas, routerConnectorTop, connectorHeight, lineActive);
            drawRouterCard(canvas);
            // Devices are hidden entirely while the router is offline.
            if (hasDevices && router.isOnline()) {
                // deviceConnectorTop is the top of the connector under the router card. It lies below the router
                // icon, the two name lines, the sub-text line and four margins.
                float stackBottom = networkTop + routerIconSize + networkIconHeight + connectorHeight + nameLineHeight * 2.0F + subLineHeight;
                float deviceConnectorTop = margin * 4.0F + stackBottom;
                // A single device sits straight below the router. Its connector is drawn in the
                // inactive colour when the device is unbound.
                if (deviceCount == 1 && devices.size() > 0) {
                    float deviceConnectorBottom = deviceConnectorTop + connectorHeight;
                    if (((RouterDevice) devices.get(0)).getBindState() == DeviceBinding.BindState.UNBIND) {
                        drawVerticalConnector(canvas, deviceConnectorTop, connectorHeight, false);
                    } else {
                        drawVerticalConnector(canvas, deviceConnectorTop, connectorHeight, true);
                    }
                    float deviceLeft = centerX - routerIconSize / 2.0F;
                    float deviceTop = deviceConnectorBottom + margin;
                    drawDeviceItem(
                            0,
                            canvas,
                            deviceLeft,
                            deviceTop,
                            centerX + routerIconSize / 2.0F,
                            deviceTop + routerIconSize);
                } else if (deviceCount > 1) {
                    // The bar sits halfway down a connector length below the router block.
                    float barY = connectorHeight / 2.0F + deviceConnectorTop;
                    // The trunk starts 10 px above deviceConnectorTop and ends at barY, the height
                    // computeDevicePositions gives the bar, so trunk and bar meet.
                    drawVerticalConnector(canvas, deviceConnectorTop - 10.0F, connectorHeight / 2.0F + 10.0F, true);
                    // Positions are recomputed every frame from centerX, so the row pans together
                    // with the rest of the drawing.
                    computeDevicePositions(centerX, barY);
                    drawDeviceLines(canvas);
                    drawDeviceIcons(canvas);
                }
            }
        }
    }

    /**
     * Each icon's top is a quarter spacing below its bar point, where the drop line from
     * drawDeviceLines ends, plus one margin. Index i selects both the point and the device, so the
     * left-to-right order of devicePoints follows the order of devices.
     */
    private void drawDeviceIcons(Canvas canvas) {
        if (devicePoints != null && devicePoints.size() > 0) {
            int i = 0;
            do {
                if (i >= devicePoints.size()) {
                    break;
                }
                float left = ((PointF) devicePoints.get(i)).x - routerIconSize / 2.0F;
                float top = ((PointF) devicePoints.get(i)).y + itemSpacing / 4.0F + margin;
                drawDeviceItem(
                        i,
                        canvas,
                        left,
                        top,
                        ((PointF) devicePoints.get(i)).x + routerIconSize / 2.0F,
                        top + routerIconSize);
                i++;
            } while (true);
        }
    }

    /**
     * Each point gets a drop line a quarter spacing long, drawn with a gradient when its device is
     * unbound. Each point except the last also draws the bar segment to its right neighbour,
     * extended by lineHalfWidth at both ends so the joints overlap. The last point draws the
     * segment from its left neighbour again. Example: for points 150, 290, 430 and 570, the
     * segment 430–570 is drawn twice.
     */
    private void drawDeviceLines(Canvas canvas) {
        if (devicePoints != null && devicePoints.size() > 0) {
            int i = 0;
            do {
                if (i >= devicePoints.size()) {
                    break;
                }
                if (i != devicePoints.size() - 1) {
                    if (devices.size() > i && DeviceBinding.BindState.UNBIND == ((RouterDevice) devices.get(i)).getBindState()) {
                        drawConnector(canvas, ((PointF) devicePoints.get(i)).x, ((PointF) devicePoints.get(i)).y, itemSpacing / 4.0F, false);
                    } else {
                        drawConnector(canvas, ((PointF) devicePoints.get(i)).x, ((PointF) devicePoints.get(i)).y, itemSpacing / 4.0F, true);
                    }
                    // drawHorizontalLine sets no colour, so each bar segment takes whatever colour
                    // linePaint was last given.
                    drawHorizontalLine(
                            canvas,
                            ((PointF) devicePoints.get(i)).x - lineHalfWidth,
                            ((PointF) devicePoints.get(i)).y,
                            itemSpacing + lineHalfWidth * 2.0F,
                            false);
                } else {
                    if (devices.size() > i && DeviceBinding.BindState.UNBIND == ((RouterDevice) devices.get(i)).getBindState()) {
                        drawConnector(canvas, ((PointF) devicePoints.get(i)).x, ((PointF) devicePoints.get(i)).y, itemSpacing / 4.0F, false);
                    } else {
                        drawConnector(canvas, ((PointF) devicePoints.get(i)).x, ((PointF) devicePoints.get(i)).y, itemSpacing / 4.0F, true);
                    }
                    drawHorizontalLine(
                            canvas,
                            ((PointF) devicePoints.get(i - 1)).x - lineHalfWidth,
                            ((PointF) devicePoints.get(i - 1)).y,
                            itemSpacing + lineHalfWidth * 2.0F,
                            false);
                }
                i++;
            } while (true);
        }
    }

    /**
     * The router icon sits below the internet card, its label and one connector. routerRect is
     * updated in place so onTouchEvent tests the latest position.
     */
    private void drawRouterCard(Canvas canvas) {
        float left = centerX - routerIconSize / 2.0F;
        float top = networkTop + networkIconHeight + nameLineHeight + margin * 2.0F + connectorHeight;
        float right = centerX + routerIconSize / 2.0F;
        float bottom = routerIconSize + top;
        if (routerRect == null) {
            routerRect = new RectF(left, top, right, bottom);
        } else {
            routerRect.set(left, top, right, bottom);
        }
        // When pressed, a highlight bitmap is drawn 10 px wider on each side and 5 px taller on
        // each side, behind the icon.
        if (routerPressed && currentBgIcon != null && routerIcon != null) {
            canvas.drawBitmap(currentBgIcon, null, new RectF(left - 10F, top - 5F, 10F + right, 5F + bottom), bitmapPaint);
            canvas.drawBitmap(routerIcon, null, routerRect, bitmapPaint);
        } else if (routerIcon != null) {
            canvas.drawBitmap(routerIcon, null, routerRect, bitmapPaint);
        }
        // The storage entry is shown only for a non-satellite router that supports storage.
        // Example: a 200 px router icon and a 60 px download icon put the download icon 70 px
        // below the router top, vertically centred.
        if (!router.isSatellite() && router.getStorage().isSupported()) {
            float downloadLeft = textGap + right;
            float downloadTop = top + (routerIconSize - downloadIconSize) / 2.0F;
            float downloadRight = downloadIconSize + downloadLeft;
            float downloadBottom = downloadIconSize + downloadTop;
            downloadRect = new RectF(downloadLeft, downloadTop, downloadRight, downloadBottom);
            // The tap area reaches 20 px left of the download icon, 30 px above and below it, and
            // right to the end of the label, which starts one margin after the icon.
            statusRect = new RectF(downloadLeft - 20F, downloadTop - 30F, margin + downloadRight + measureTextWidth(statusTextPaint, storageLabel), downloadBottom + 30F);
            if (downloadIcon != null) {
                canvas.drawBitmap(downloadIcon, null, downloadRect, bitmapPaint);
            }
            canvas.drawText(storageLabel, margin + downloadRight, downloadTop + downloadIconSize / 2.0F + getTextHeight(nameTextPaint) / 3F, statusTextPaint);
        }
        // The upgrade badge is drawn at its own pixel size, inside the bottom-right corner of the
        // router icon.
        if (router.getFirmware().hasUpdate() && upgradeAlertIcon != null) {
            upgradeRect = new RectF(right - upgradeAlertIcon.getWidth(), bottom - upgradeAlertIcon.getHeight(), right, bottom);
            canvas.drawBitmap(upgradeAlertIcon, null, upgradeRect, bitmapPaint);
        }
        if (router.hasWarning()) {
            if (statusState == 1) {
                circlePaint.setColor(-5062073);
            } else if (statusState == statusWarning) {
                circlePaint.setColor(-402432);
            } else {
                circlePaint.setColor(activeColor);
            }
        } else if (router.isOnline()) {
            circlePaint.setColor(activeColor);
        } else {
            circlePaint.setColor(inactiveColor);
        }
        // The dot and the room name form one group centred near centerX. The dot's bottom rests on
        // the text baseline, because its centre is circleRadius above it.
        float circleX = centerX - measureTextWidth(nameTextPaint, roomName) / 2.0F - circleTextGap / 2.0F;
        canvas.drawCircle(circleX, nameLineHeight + bottom - circleRadius, circleRadius, circlePaint);
        float roomNameX = circleX + circleRadius + circleTextGap;
        float roomNameBaseline = nameLineHeight + bottom;
        canvas.drawText(roomName, roomNameX, roomNameBaseline, nameTextPaint);
        // The router name is centred on its own line below the room name, with 5 px of extra gap.
        canvas.drawText(routerName, centerX - measureTextWidth(subTextPaint, routerName) / 2.0F, roomNameBaseline + subLineHeight + 5F, subTextPaint);
        // At most one busy label is shown after the room name, checked in the order reboot,
        // upgrade, reset.
        if (router.isRebooting()) {
            canvas.drawText("\u91CD\u542F\u4E2D", roomNameX + measureTextWidth(nameTextPaint, roomName) + circleTextGap, getTextHeight(nameTextPaint) + bottom, subTextPaint);
        } else if (router.isUpgrading()) {
            canvas.drawText("\u5347\u7EA7\u4E2D", roomNameX + measureTextWidth(nameTextPaint, roomName) + circleTextGap, getTextHeight(nameTextPaint) + bottom, subTextPaint);
        } else if (router.isResetting()) {
            canvas.drawText("\u91CD\u7F6E\u4E2D", roomNameX + measureTextWidth(nameTextPaint, roomName) + circleTextGap, getTextHeight(nameTextPaint) + bottom, subTextPaint);
        }
    }

    /**
     * In the faded phase this card dims its own paints and sets them back to full alpha at the
     * end.
     */
    private void drawNetworkCard(Canvas canvas) {
        if (!fadeEnabled) {
            bitmapPaint.setAlpha(dimAlpha);
            nameTextPaint.setAlpha(dimAlpha);
            subTextPaint.setAlpha(dimAlpha);
            statusTextPaint.setAlpha(dimAlpha);
            circlePaint.setAlpha(dimAlpha);
            linePaint.setAlpha(dimAlpha);
        }
        // The internet icon is drawn square, networkIconHeight on each side.
        float left = centerX - networkIconHeight / 2.0F;
        float top = networkTop;
        float right = centerX + networkIconHeight / 2.0F;
        float bottom = networkTop + networkIconHeight;
        if (networkRect == null) {
            networkRect = new RectF(left, top, right, bottom);
        } else {
            networkRect.set(left, top, right, bottom);
        }
        if (networkPressed && networkActiveIcon != null) {
            canvas.drawBitmap(networkActiveIcon, null, networkRect, bitmapPaint);
        } else if (!networkPressed && networkIcon != null) {
            canvas.drawBitmap(networkIcon, null, networkRect, bitmapPaint);
        }
        if (online) {
            if (!fadeEnabled) {
                circlePaint.setColor(inactiveColor);
            } else {
                circlePaint.setColor(activeColor);
            }
        } else {
            circlePaint.setColor(inactiveColor);
        }
        float circleX = centerX - internetTextWidth / 2.0F - circleTextGap / 2.0F;
        canvas.drawCircle(circleX, networkTop + networkIconHeight + nameLineHeight - circleRadius, circleRadius, circlePaint);
        canvas.drawText(internetLabel, circleX + circleRadius + circleTextGap, networkTop + networkIconHeight + nameLineHeight, nameTextPaint);
        // The custom badge is decoded from its file on every draw. Example: a 100×50 bitmap at
        // scale 0.8 becomes 80×40, placed 10 px in from the icon's right and bottom edges; screens
        // wider than 1080 px use 1.4 instead.
        if (router != null && UserManager.getInstance().isCustomIconEnabled() && router.getCustomIcon() != null
                && router.getCustomIcon().isDownloaded()) {
            Bitmap bitmap = BitmapFactory.decodeFile(router.getCustomIcon().getPath());
            if (bitmap != null) {
                double scale = 0.8D;
                if (ViewUtil.getScreenWidth() > 1080) {
                    scale = 1.4D;
                }
                int badgeWidth = (int) (bitmap.getWidth() * scale);
                int badgeHeight = (int) (scale * bitmap.getHeight());
                // Badge sits in the bottom-right corner of the network icon
                RectF rectf = new RectF(
                        right - badgeWidth - 10F,
                        bottom - badgeHeight - 10F,
                        right - 10F,
                        bottom - 10F);
                canvas.drawBitmap(bitmap, null, rectf, bitmapPaint);
            }
        }
        if (!fadeEnabled) {
            bitmapPaint.setAlpha(fullAlpha);
            nameTextPaint.setAlpha(fullAlpha);
            subTextPaint.setAlpha(fullAlpha);
            circlePaint.setAlpha(fullAlpha);
            linePaint.setAlpha(fullAlpha);
            statusTextPaint.setAlpha(fullAlpha);
        }
    }

    /**
     * Does nothing for an index that has no device. It appends a DeviceHighlight for a new index,
     * or gives an existing one the current rect so that taps follow the pan.
     */
    private void drawDeviceItem(int i, Canvas canvas, float left, float top, float right, float bottom) {
        if (devices.size() > i) {
            RectF rectf;
            if (deviceHitAreas.size() <= i) {
                rectf = new RectF(left, top, right, bottom);
                DeviceHighlight devicehighlight = new DeviceHighlight(rectf);
                deviceHitAreas.add(devicehighlight);
            } else {
                rectf = new RectF(left, top, right, bottom);
                ((DeviceHighlight) deviceHitAreas.get(i)).setRect(rectf);
            }
            Bitmap bitmap = null;
            DeviceBinding.BindState bindState = ((RouterDevice) devices.get(i)).getBindState();
            RouterDevice device = (RouterDevice) devices.get(i);
            String name = ((RouterDevice) devices.get(i)).getDisplayName();
            // Icon choice: a repeater uses repeaterIcon, and an AP uses a router bitmap for its
            // model, decoded on each draw. Other devices use the repository icon only when they
            // have an icon key. Otherwise no bitmap is drawn, but the labels still are.
            if (device.isRepeater()) {
                bitmap = repeaterIcon;
                ((DeviceHighlight) deviceHitAreas.get(i)).setType("rpt");
                if (bindState == DeviceBinding.BindState.UNBIND) {
                    name = "\u70B9\u51FB\u7ED1\u5B9A";
                }
            } else if (device.isAp()) {
                bitmap = getRouterBitmap(Router.RouterType.fromModel(device.getModel()));
                ((DeviceHighlight) deviceHitAreas.get(i)).setType("ap");
            } else if (!TextUtils.isEmpty(device.getIconKey())) {
                bitmap = DeviceRepository.getInstance().getIcon(device.getModel());
            }
            // An empty room id falls back to "1". A non-numeric id throws NumberFormatException
            // during drawing.
            String room = ((RouterDevice) devices.get(i)).getRoomId();
            if (TextUtils.isEmpty(room)) {
                room = "1";
            } else {
                room = ((RouterDevice) devices.get(i)).getRoomId();
            }
            int roomId = Integer.parseInt(room);
            room = RoomManager.getInstance().getRoomName(Integer.valueOf(roomId));
            if (TextUtils.isEmpty(room)) {
                room = "\u95E8\u5385";
            }
            // Dot colour is chosen in order: router offline first, then a busy device (which
            // follows statusState), then bound by this user. An unbound device is dimmed instead
            // of being given a colour.
            if (!router.isOnline()) {
                circlePaint.setColor(Color.GREEN);
            } else if (((RouterDevice) devices.get(i)).isUpgrading() || ((RouterDevice) devices.get(i)).isBinding()) {
                if (statusState == 1) {
                    circlePaint.setColor(-5062073);
                } else if (statusState == statusWarning) {
                    circlePaint.setColor(-402432);
                } else {
                    circlePaint.setColor(-6828308);
                }
            } else if (bindState == DeviceBinding.BindState.BIND_BY_MYSELF) {
                circlePaint.setColor(activeColor);
            } else if (bindState == DeviceBinding.BindState.UNBIND) {
                nameTextPaint.setAlpha(dimAlpha);
                subTextPaint.setAlpha(dimAlpha);
                bitmapPaint.setAlpha(dimAlpha);
                circlePaint.setAlpha(dimAlpha);
            }
            if (((DeviceHighlight) deviceHitAreas.get(i)).isPressed() && currentBgIcon != null && bitmap != null) {
                canvas.drawBitmap(currentBgIcon, null, rectf, bitmapPaint);
                canvas.drawBitmap(bitmap, null, rectf, bitmapPaint);
            } else if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, rectf, bitmapPaint);
            }
            // The room name is centred under the icon, with its baseline one name-line height
            // below the icon.
            float roomX = (left + right - measureTextWidth(nameTextPaint, room)) / 2.0F;
            float roomBaseline = getTextHeight(nameTextPaint) + bottom;
            canvas.drawText(room, roomX, roomBaseline, nameTextPaint);
            // Long names are shortened to their first and last three characters
            if (deviceCount > 1 && measureTextWidth(nameTextPaint, name) > itemSpacing) {
                // Example: "LivingRoomSpeaker" becomes "Liv...ker".
                int length = name.length();
                name = name.substring(0, 3) + "..." + name.substring(length - 3, length);
            }
            canvas.drawText(name, (left + right - measureTextWidth(subTextPaint, name)) / 2.0F, getTextHeight(nameTextPaint) * 2.0F + bottom, subTextPaint);
            // The device dot sits left of the room name, and its bottom rests on the baseline.
            float circleX = roomX - circleRadius - circleTextGap;
            float circleY = roomBaseline - circleRadius;
            canvas.drawCircle(circleX, circleY, circleRadius, circlePaint);
            // The AP tag is placed half a margin right of the room name, with its top level with
            // the top of the dot.
            if (device.isAp()) {
                if (apTagIcon == null) {
                    apTagIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ap_abel_tag);
                }
                RectF apTagRect = new RectF(
                        measureTextWidth(nameTextPaint, room) + roomX + margin / 2.0F,
                        circleY - circleRadius,
                        roomX + measureTextWidth(nameTextPaint, room) + margin / 2.0F
                        + apTagIcon.getWidth(),
                        circleY - circleRadius + apTagIcon.getHeight());
                canvas.drawBitmap(apTagIcon, null, apTagRect, bitmapPaint);
            }
            // Bitmap, name and sub-text paints return to full alpha after this device's icon and
            // labels are drawn.
            bitmapPaint.setAlpha(fullAlpha);
            nameTextPaint.setAlpha(fullAlpha);
            subTextPaint.setAlpha(fullAlpha);
            // The badge is placed 30 px in from the icon's right edge and 10 px up from its
            // bottom. It overwrites upgradeRect, which the router card also sets.
            if (device.needsUpgrade()) {
                if (upgradeAlertIcon == null) {
                    upgradeAlertIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.need_upgade_alert);
                }
                float badgeRight = right - 30F;
                float badgeBottom = bottom - 10F;
                upgradeRect = new RectF(
                        badgeRight - upgradeAlertIcon.getWidth(),
                        badgeBottom - upgradeAlertIcon.getHeight(),
                        badgeRight,
                        badgeBottom);
                canvas.drawBitmap(upgradeAlertIcon, null, upgradeRect, bitmapPaint);
            }
        }
    }

    /**
     * A solid line uses activeColor. Otherwise a gradient runs diagonally across the line's box,
     * from activeColor at the top left to gradientEndColor at the bottom right, clamped beyond
     * that box. The shader is removed afterwards so that later lines draw in a plain colour.
     */
    private void drawConnector(Canvas canvas, float x, float top, float length, boolean solid) {
        if (solid) {
            linePaint.setColor(activeColor);
        } else {
            LinearGradient lineargradient = new LinearGradient(x - lineHalfWidth, top, x + lineHalfWidth, top + length, activeColor, gradientEndColor, Shader.TileMode.CLAMP);
            linePaint.setShader(lineargradient);
        }
        RectF rectf = new RectF(x - lineHalfWidth, top, lineHalfWidth + x, top + length);
        canvas.drawRoundRect(rectf, lineHalfWidth, lineHalfWidth, linePaint);
        linePaint.setShader(null);
    }

    /**
     * Draws a line centred on centerX from y = top down by length pixels. It is solid activeColor when
     * active is set, otherwise gradientEndColor.
     */
    private void drawVerticalConnector(Canvas canvas, float top, float length, boolean active) {
        if (active) {
            linePaint.setColor(activeColor);
        } else {
            linePaint.setColor(gradientEndColor);
        }
        RectF rectf = new RectF(centerX - lineHalfWidth, top, centerX + lineHalfWidth, top + length);
        canvas.drawRoundRect(rectf, lineHalfWidth, lineHalfWidth, linePaint);
    }

    /**
     * Uses linePaint exactly as it stands. drawRect is used rather than a rounded rect, so the
     * segments join flush.
     */
    private void drawHorizontalLine(Canvas canvas, float left, float y, float length, boolean flag) {
        RectF rectf = new RectF(left, y - lineHalfWidth, left + length, lineHalfWidth + y);
        canvas.drawRect(rectf, linePaint);
    }

    /**
     * Text sizes, dot radius, line width and margin are read as pixel sizes from dimension
     * resources. The gap between dot and text is set equal to the radius. The text heights and
     * label width are measured here, after the sizes are set.
     */
    private void initPaints() {
        Resources resources = context.getResources();
        placeTextSize = resources.getDimensionPixelSize(R.dimen.main_top_router_place_size);
        nameTextSize = resources.getDimensionPixelSize(R.dimen.main_top_router_name_size);
        restoreTextSize = resources.getDimensionPixelSize(R.dimen.main_top_restore_text_size);
        circleRadius = resources.getDimensionPixelSize(R.dimen.main_top_status_circle_radius);
        lineHalfWidth = resources.getDimensionPixelSize(R.dimen.main_top_line_half_width);
        margin = resources.getDimensionPixelSize(R.dimen.main_top_margin_width);
        circleTextGap = circleRadius;
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);
        bitmapPaint.setFilterBitmap(true);
        nameTextPaint = new Paint();
        nameTextPaint.setColor(textColor);
        nameTextPaint.setTextSize(placeTextSize);
        nameTextPaint.setAntiAlias(true);
        subTextPaint = new Paint();
        subTextPaint.setColor(textColor);
        subTextPaint.setTextSize(nameTextSize);
        subTextPaint.setAntiAlias(true);
        statusTextPaint = new Paint();
        statusTextPaint.setColor(textColor);
        statusTextPaint.setTextSize(restoreTextSize);
        statusTextPaint.setAntiAlias(true);
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        linePaint = new Paint();
        linePaint.setColor(activeColor);
        linePaint.setAntiAlias(true);
        nameLineHeight = getTextHeight(nameTextPaint);
        subLineHeight = getTextHeight(subTextPaint);
        internetTextWidth = measureTextWidth(nameTextPaint, internetLabel);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled;

        // getAction() is not masked, so multi-touch pointer actions fall to the default branch and
        // are not handled.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Moves are ignored while a scroll animation is running.
                if (scroller.isFinished()) {
                    // Leaving the storage area clears its press without redrawing.
                    if (statusPressed && !statusRect.contains(event.getX(), event.getY())) {
                        statusPressed = false;
                    }
                    if (networkPressed) {
                        if (!networkRect.contains(event.getX(), event.getY())) {
                            networkPressed = false;
                            invalidate();
                            handled = true;
                        } else {
                            handled = false;
                        }
                    } else if (routerPressed) {
                        if (!routerRect.contains(event.getX(), event.getY())) {
                            routerPressed = false;
                            invalidate();
                            handled = true;
                        } else {
                            handled = false;
                        }
                    } else if (selectedDevice != -1) {
                        handled = false;
                        if (deviceHitAreas.size() > 0) {
                            if (deviceHitAreas.get(selectedDevice) != null) {
                                if (!((DeviceHighlight) deviceHitAreas.get(selectedDevice)).getRect().contains(event.getX(), event.getY())) {
                                    ((DeviceHighlight) deviceHitAreas.get(selectedDevice)).setPressed(Boolean.valueOf(false));
                                    selectedDevice = -1;
                                    invalidate();
                                    handled = true;
                                }
                            }
                        }
                    } else {
                        // Drag resistance grows with distance from the touch-down point
                        if (deviceCount <= 3) {
                            double distance = Math.sqrt(Math.pow(Math.abs(downX - event.getX()), 2D) + Math.pow(Math.abs(downY - event.getY()), 2D));
                            float slowdown = (float) (distance * 0.002D);
                            dragSpeed = dragSpeed - slowdown;
                            if ((double) dragSpeed < 0.3D) {
                                dragSpeed = 0.3F;
                            }
                        }
                        // Example: a finger moving 10 px right at speed 0.9 moves centerX 9 px
                        // right.
                        centerX = centerX - (lastX - event.getX()) * dragSpeed;
                        networkTop = networkTop - (lastY - event.getY()) * dragSpeed;
                        lastX = event.getX();
                        lastY = event.getY();
                        invalidate();
                        handled = true;
                    }
                } else {
                    handled = false;
                }
                break;

            case MotionEvent.ACTION_DOWN:
                if (scroller.isFinished()) {
                    dragSpeed = 0.9F;
                    downX = event.getX();
                    lastX = downX;
                    downY = event.getY();
                    lastY = downY;
                    // A logged-in user with a router gets the checks below. Otherwise a touch only
                    // marks the target as pressed.
                    if (router != null && UserManager.getInstance().isLoggedIn()) {
                        // Targets are checked in the order storage, internet, router, then
                        // devices, so the first match wins.
                        if (statusRect.contains(downX, downY)) {
                            if (connected) {
                                statusPressed = true;
                            } else {
                                // An offline router shows a toast and nothing is pressed.
                                ToastUtil.show(context, -1, (new StringBuilder()).append(routerTypeName).append("\u4E0D\u5728\u7EBF").toString(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
                            }
                        } else if (networkRect.contains(downX, downY)) {
                            if (connected) {
                                networkPressed = true;
                                invalidate();
                                return true;
                            } else {
                                ToastUtil.show(context, -1, (new StringBuilder()).append(routerTypeName).append("\u4E0D\u5728\u7EBF").toString(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
                                return true;
                            }
                        } else if (routerRect.contains(downX, downY)) {
                            // A router that is upgrading refuses the press and shows a toast.
                            if (router.isUpgrading()) {
                                ToastUtil.show(context, -1, "\u5347\u7EA7\u4E2D\uFF0C\u7A0D\u540E\u518D\u8BD5", Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
                                return true;
                            } else {
                                routerPressed = true;
                                invalidate();
                                return true;
                            }
                        } else {
                            // Device taps depend on the hit areas from the last draw, and need a
                            // connected router.
                            if (hasDevices && connected && deviceHitAreas != null && deviceHitAreas.size() > 0) {
                                int i = 0;
                                do {
                                    if (i >= deviceHitAreas.size() || i >= devices.size()) {
                                        break;
                                    }
                                    if (deviceHitAreas.get(i) != null && ((DeviceHighlight) deviceHitAreas.get(i)).getRect().contains(event.getX(), event.getY())) {
                                        if (devices.size() < i) {
                                            return true;
                                        }
                                        if (((RouterDevice) devices.get(i)).isUpgrading()) {
                                            ToastUtil.show(context, -1, "\u5347\u7EA7\u4E2D\uFF0C\u7A0D\u540E\u518D\u8BD5", Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
                                            return true;
                                        }
                                        if (((RouterDevice) devices.get(i)).isBinding()) {
                                            if (tipStrings == null) {
                                                tipStrings = getResources().getStringArray(R.array.tipBindRpt);
                                            }
                                            // Picks one of the first four tips at random.
                                            int tipIndex = (new Random()).nextInt(4);
                                            String tip = tipStrings[tipIndex];
                                            ToastUtil.show(context, -1, tip, Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
                                            return true;
                                        }
                                        ((DeviceHighlight) deviceHitAreas.get(i)).setPressed(Boolean.valueOf(true));
                                        selectedDevice = i;
                                        invalidate();
                                        return true;
                                    }
                                    i++;
                                } while (true);
                            }
                        }
                    } else if (statusRect.contains(downX, downY)) {
                        statusPressed = true;
                    } else if (networkRect.contains(downX, downY)) {
                        networkPressed = true;
                    } else if (routerRect.contains(downX, downY)) {
                        routerPressed = true;
                    }
                    // Returning true for the down event keeps the move and up events coming, which
                    // the pan and the presses rely on.
                    handled = true;
                } else {
                    handled = false;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                invalidate(new Rect());
                // The storage listener is called only when the finger lifts inside the area and
                // storage is ready. In every other case the storage message is shown as a toast.
                if (statusPressed) {
                    statusPressed = false;
                    if (listener != null && statusRect.contains(event.getX(), event.getY()) && router.getStorage().isReady()) {
                        listener.onStorageClick();
                        return true;
                    } else {
                        ToastUtil.show(context, router.getStorage().getMessage(), Toast.LENGTH_SHORT, ToastUtil.ToastType.WARN);
                        return true;
                    }
                } else if (networkPressed) {
                    networkPressed = false;
                    if (listener != null && networkRect.contains(event.getX(), event.getY())) {
                        listener.onNetworkClick();
                    }
                    invalidate();
                    return true;
                } else if (routerPressed) {
                    routerPressed = false;
                    invalidate();
                    if (listener != null && routerRect.contains(event.getX(), event.getY())) {
                        if (connected) {
                            listener.onRouterClick(router.isSatellite());
                            return true;
                        } else {
                            listener.onOfflineRouterClick(router.isSatellite());
                            return true;
                        }
                    } else {
                        return true;
                    }
                } else if (selectedDevice >= 0) {
                    if (deviceHitAreas.get(selectedDevice) != null && ((DeviceHighlight) deviceHitAreas.get(selectedDevice)).isPressed() && ((DeviceHighlight) deviceHitAreas.get(selectedDevice)).getRect().contains(downX, downY) && ((DeviceHighlight) deviceHitAreas.get(selectedDevice)).getRect().contains(event.getX(), event.getY()) && listener != null && devices.size() >= selectedDevice) {
                        listener.onDeviceClick((RouterDevice) devices.get(selectedDevice));
                    }
                    ((DeviceHighlight) deviceHitAreas.get(selectedDevice)).setPressed(Boolean.valueOf(false));
                    selectedDevice = -1;
                    invalidate();
                    return true;
                } else {
                    if (deviceCount <= 3) {
                        scrollToHome();
                    } else {
                        scrollToEdge();
                    }
                    return true;
                }
            default:
                handled = false;
                break;
        }
        return handled;
    }

    public static float measureTextWidth(Paint paint, String text) {
        return paint.measureText(text);
    }

    /**
     * Ascent is negative, so this gives the full line height. Example: ascent -30 and descent 8
     * give 38.
     */
    public static float getTextHeight(Paint paint) {
        android.graphics.Paint.FontMetrics fontmetrics = paint.getFontMetrics();
        return fontmetrics.descent - fontmetrics.ascent;
    }

    /**
     * Mode -2 skips the device refresh and pulse control. The pulse runs while the router reboots,
     * upgrades or resets, or while a device is pending; pulseRunning stops a second timer from
     * starting. With relayout true the layout is recomputed, which returns any pan to home.
     */
    public void setRouter(Router newRouter, boolean relayout) {
        router = newRouter;
        // Reset here because updateDevices can only set it.
        hasPendingDevice = false;
        if (router != null) {
            if (router.isSatellite()) {
                routerTypeName = "\u6781\u536b\u661f";
            } else {
                routerTypeName = "\u8def\u7531\u5668";
            }
            // In mode -1 fadeEnabled is left as the pulse last set it.
            if (router.getMode() != -1) {
                fadeEnabled = true;
            }
            refreshRouterInfo();
            if (router.getMode() != -2) {
                updateDevices(router.getTopology().getDevices());
                if (router.isRebooting() || router.isUpgrading() || router.isResetting() || hasPendingDevice) {
                    if (!pulseRunning) {
                        startPulse();
                    }
                } else {
                    // Stops the pulse as soon as nothing is busy.
                    stopPulse();
                }
            }
        } else {
            // With a null router only statusState is reset. The device list and labels keep their
            // last values but are not drawn.
            statusState = 0;
        }
        if (relayout) {
            computeLayout();
        }
        invalidate();
    }

    public void setRouter(Router newRouter) {
        setRouter(newRouter, true);
    }

    /**
     * Forwards to View.invalidate.
     */
    @Override
    public synchronized void invalidate() {
        super.invalidate();
    }

    /**
     * Lays deviceCount points on one row at height y, itemSpacing apart and centred on x = midX.
     * Points left of centre are pushed to the front, so the list reads left to right. With an even
     * count, the two middle points sit half a spacing either side of midX. With an odd count, the
     * middle point sits on midX. Example: spacing 140 and centre 360 give 150, 290, 430, 570 for four
     * devices, and 220, 360, 500 for three.
     */
    private void computeDevicePositions(float midX, float y) {
        if (deviceCount > 1) {
            if (devicePoints == null) {
                devicePoints = new LinkedList();
            } else {
                // The list is reused each frame and refilled from scratch.
                devicePoints.clear();
            }
            float leftX = midX;
            float rightX = midX;
            int i = 0;
            do {
                if (i >= deviceCount) {
                    break;
                }
                if (i < deviceCount / 2) {
                    leftX -= (i != 0 || deviceCount % 2 != 0) ? itemSpacing : itemSpacing / 2.0F;
                    PointF leftPoint = new PointF(leftX, y);
                    devicePoints.addFirst(leftPoint);
                } else {
                    rightX += (i != deviceCount / 2 || deviceCount % 2 != 0) ? (i == deviceCount / 2 && deviceCount % 2 == 1) ? 0.0F : itemSpacing : itemSpacing / 2.0F;
                    PointF rightPoint = new PointF(rightX, y);
                    devicePoints.addLast(rightPoint);
                }
                i++;
            } while (true);
        }
    }

    /**
     * Scroller works in whole pixels, so both positions are rounded. Example: centerX 512.4 rounds
     * to 512, and a home of 540 gives dx 28.
     */
    public void scrollToHome() {
        int startX = Math.round(centerX);
        int startY = Math.round(networkTop);
        int dx = Math.round(homeX - (float) startX);
        int dy = Math.round(homeY - (float) startY);
        scroller.startScroll(startX, startY, dx, dy, scrollDuration);
        invalidate();
    }

    /**
     * Called by the framework as the view draws. Each call moves the drawing to the Scroller's
     * current point and asks for another frame until the animation ends.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            centerX = scroller.getCurrX();
            networkTop = scroller.getCurrY();
            invalidate();
        }
    }

    /**
     * Uses the bar points from the last draw; when there are none it does nothing. If the left end
     * has drifted in, the row moves so the leftmost icon's edge sits 10 px from the left.
     * Otherwise, if the right end is short of the screen, it moves so the rightmost icon's edge
     * sits 10 px from the right. In both cases the vertical position returns to homeY. Example:
     * screen 1080, half icon 100, leftmost 150 gives dx = 110 - 150 = -40.
     */
    private void scrollToEdge() {
        if (devicePoints != null) {
            float leftmostX = ((PointF) devicePoints.getFirst()).x;
            float rightmostX = ((PointF) devicePoints.getLast()).x;
            if (leftmostX > halfIconSize + 10F) {
                int startX = Math.round(centerX);
                int startY = Math.round(networkTop);
                int dx = Math.round((halfIconSize + 10F) - leftmostX);
                int dy = Math.round(homeY - (float) startY);
                scroller.startScroll(startX, startY, dx, dy, scrollDuration);
                invalidate();
            } else if (halfIconSize + rightmostX < (float) (screenWidth - 10)) {
                int startX = Math.round(centerX);
                int startY = Math.round(networkTop);
                int dx = Math.round((float) (screenWidth - 10) - (rightmostX + halfIconSize));
                int dy = Math.round(homeY - (float) startY);
                scroller.startScroll(startX, startY, dx, dy, scrollDuration);
                invalidate();
            } else {
                int startX = Math.round(centerX);
                int startY = Math.round(networkTop);
                int dy = Math.round(homeY - (float) startY);
                scroller.startScroll(startX, startY, 0, dy, scrollDuration);
                invalidate();
            }
            return;
        }
    }

    /**
     * The first pulse comes after 10 ms and then one every 1250 ms. Each call creates a new Timer,
     * which is why setRouter checks pulseRunning before calling it.
     */
    public void startPulse() {
        pulseRunning = true;
        refreshTimer = new Timer();
        refreshTimer.schedule(new PulseTask(this), 10L, 1250L);
    }

    /**
     * A pulse already queued is dropped, because TopoHandler checks pulseRunning before toggling.
     */
    public void stopPulse() {
        pulseRunning = false;
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * Each recycled bitmap is set to null. The drawing code then skips it or decodes it again:
     * computeLayout reloads the network and download icons, and drawDeviceItem reloads the upgrade
     * badge.
     */
    public void recycleBitmaps() {
        if (routerIcon != null && !routerIcon.isRecycled()) {
            routerIcon.recycle();
            routerIcon = null;
        }
        if (networkIcon != null && !networkIcon.isRecycled()) {
            networkIcon.recycle();
            networkIcon = null;
        }
        if (downloadIcon != null && !downloadIcon.isRecycled()) {
            downloadIcon.recycle();
            downloadIcon = null;
        }
        if (upgradeAlertIcon != null && !upgradeAlertIcon.isRecycled()) {
            upgradeAlertIcon.recycle();
            upgradeAlertIcon = null;
        }
        if (repeaterIcon != null && !repeaterIcon.isRecycled()) {
            repeaterIcon.recycle();
            repeaterIcon = null;
        }
        if (currentBgIcon != null && !currentBgIcon.isRecycled()) {
            currentBgIcon.recycle();
            currentBgIcon = null;
        }
        System.gc();
    }

    /**
     * Decodes a new bitmap on every call. Types with no case of their own get the same icon as the
     * 1S.
     */
    private Bitmap getRouterBitmap(Router.RouterType type) {
        Bitmap bitmap;
        switch (type) {
            case HWFROUTERTYPE_1:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.j1);
                break;
            case HWFROUTERTYPE_1S:
            case HWFROUTERTYPE_1SA:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.j1s);
                break;
            case HWFROUTERTYPE_2:
            case HWFROUTERTYPE_2A:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.j2);
                break;
            case HWFROUTERTYPE_1SWITHDISK:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.jyh);
                break;
            case HWFROUTERTYPE_3:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.j3);
                break;
            case HWFROUTERTYPE_RPT:
            case HWFROUTERTYPE_RPTS:
            case HWFROUTERTYPE_RPT2:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.jwx);
                break;
            default:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.j1s);
                break;
        }


        return bitmap;
    }

    /**
     * Told which part of the topology was tapped.
     */
    public interface TopoListener {
        /**
         * Called when a press on the internet card is lifted inside it.
         */
        void onNetworkClick();

        /**
         * Called when a press on the storage entry is lifted inside it and storage is ready.
         */
        void onStorageClick();

        /**
         * @param satellite whether the router is a satellite
         */
        void onRouterClick(boolean satellite);

        /**
         * Called when the router card is tapped while the router is offline.
         */
        void onOfflineRouterClick(boolean satellite);

        /**
         * Receives the device at the tapped index of the filtered list.
         */
        void onDeviceClick(RouterDevice device);
    }

    /**
     * The tap area of one drawn device, with its kind ("ap" or "rpt") and whether it is pressed.
     */
    static class DeviceHighlight {
        private RectF rect;
        private String type;
        private boolean pressed;

        DeviceHighlight(RectF rect) {
            this.rect = rect;
        }

        RectF getRect() {
            return rect;
        }

        void setRect(RectF rect) {
            this.rect = rect;
        }

        void setType(String type) {
            this.type = type;
        }

        boolean isPressed() {
            return pressed;
        }

        /**
         * The Boolean is unboxed into the primitive field.
         */
        void setPressed(Boolean pressed) {
            this.pressed = pressed;
        }
    }

    /**
     * A pulse message makes the busy router (and a pending device) blink: the view switches
     * between its dimmed and full look.
     */
    private static class TopoHandler extends Handler {
        static final int MSG_PULSE = 1;
        private final TopoView view;

        TopoHandler(TopoView view) {
            // Bound to the main looper, so handleMessage runs on the UI thread even though the
            // messages come from the timer thread.
            super(Looper.getMainLooper());
            this.view = view;
        }

        @Override
        public void handleMessage(Message msg) {
            // Ignores pulses that arrive after stopPulse.
            if (msg.what == MSG_PULSE && view.pulseRunning) {
                view.fadeEnabled = !view.fadeEnabled;
                view.invalidate();
            }
        }
    }

    /**
     * One pulse, on the timer's thread, handed to the UI thread.
     */
    private static class PulseTask extends TimerTask {
        private final TopoView view;

        PulseTask(TopoView view) {
            this.view = view;
        }

        @Override
        public void run() {
            // Runs on the Timer's thread and only posts a message, leaving the redraw to the UI
            // thread.
            view.handler.sendEmptyMessage(TopoHandler.MSG_PULSE);
        }
    }
}
