/*
 * Shows a router check-up: a list of WiFi, firmware and admin-password checks, and a header with
 * the number of problems found. Each onResume asks for the exam result. onApiResponse has the
 * current Router parse it, marks every row checked, decides from the router's state whether each
 * row has a problem, drops the 5G row when that band is unavailable, and switches the header to
 * the good or bad view. The adapter holds the same list object as the activity, so these changes
 * appear after notifyDataSetChanged. Tapping a problem row opens the matching settings screen or a
 * firmware upgrade dialog, whose outcome returns through onUpgradeResult.
 */
package com.cynoto.ui.smartcontrol;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.app.compat.ColorUtil;
import com.cynoto.app.compat.ToastUtil;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.model.request.ActivityTracker;
import com.cynoto.model.request.ApiResponse;
import com.cynoto.model.request.RouterApi;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.RouterManager;
import com.cynoto.model.statistics.ExamEventType;
import com.cynoto.navigation.Navigator;
import com.cynoto.net.RequestManager.ApiRequest;
import com.cynoto.support.utils.DialogUtil;
import com.cynoto.support.utils.NormalCallbackListener;
import com.cynoto.ui.base.BaseActivity;
import com.cynoto.ui.router.ResetAdminPasswordActivity;
import com.cynoto.ui.router.WIFINameAndPwdSettingActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;

public class RouterExamActivity extends BaseActivity implements
    AdapterView.OnItemClickListener, ActivityTracker.ApiCallback, Router.RouterExamListener {

  /**
   * Each check type carries a stable id, used as the adapter item id, plus a display name and the
   * problem and OK result texts. All are read from string resources through Gl's context when the
   * enum first loads.
   */
  public enum ExamType {
    EXAM_TYPE_2dot4G(0, Gl.getContext().getString(R.string.wifi2dot4_check_name),
        Gl.getContext().getString(R.string.wifi2dot4_checked_problem),
        Gl.getContext().getString(R.string.wifi2dot4_checked_ok)), /*
                                                                             * 2.4G WIFI
                                                                             * 检测
                                                                             */
    EXAM_TYPE_5G(1, Gl.getContext().getString(R.string.wifi5_check_name),
        Gl.getContext().getString(R.string.wifi5_checked_problem),
        Gl.getContext().getString(R.string.wifi5_checked_ok)), /* 5GWIFI检测 */
    EXAM_TYPE_ROM(2, Gl.getContext().getString(R.string.rom_version_check_name),
        Gl.getContext().getString(R.string.rom_version_checked_problem),
        Gl.getContext().getString(R.string.rom_version_checked_ok)), /* 版本检测 */
    EXAM_TYPE_PASSWORD(3, Gl.getContext().getString(R.string.admin_password_check_name),
        Gl.getContext().getString(R.string.admin_password_checked_problem),
        Gl.getContext().getString(R.string.admin_password_checked_ok)), /* 管理密码检测 */
    ;
    private String name;

    private int id;

    private String okText;

    private String problemText;

    /**
     * Arguments come as name, then problem text, then OK text, which differs from the field order;
     * each constant passes them in this order.
     */
    ExamType(int id, String name, String problemText, String okText) {
      this.name = name;
      this.id = id;
      this.okText = okText;
      this.problemText = problemText;
    }

    public String getName() {
      return name;
    }

    public int getId() {
      return id;
    }

    public String getOkText() {
      return okText;
    }

    public String getProblemText() {
      return problemText;
    }
  }

  /**
   * State of one row. checked starts false, which makes bind append the checking suffix to the
   * name; problem also starts false.
   */
  public class ExamItem {
    private boolean checked;

    private boolean problem;

    public boolean isProblem() {
      return problem;
    }

    public void setProblem(boolean problem) {
      this.problem = problem;
    }

    private ExamType type;

    public ExamItem(ExamType type) {
      super();
      this.type = type;
    }

    public ExamType getType() {
      return type;
    }

    public void setChecked(boolean checked) {
      this.checked = checked;
    }
  }

  /**
   * Feeds the exam rows to the list view. It keeps the list object it was given rather than a
   * copy, so additions or removals by the activity show once notifyDataSetChanged runs.
   */
  public class ExamAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<ExamItem> items;

    private LayoutInflater inflater;

    public ExamAdapter(Context activity, ArrayList<ExamItem> items) {
      this.context = activity;
      this.items = items;
      this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
      // A null list counts as empty, so the list view shows no rows instead of failing.
      return items == null ? 0 : items.size();
    }

    public ExamItem getItemAt(int position) {
      return items != null ? items.get(position) : null;
    }

    @Override
    public Object getItem(int position) {
      return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
      // Uses the type id rather than the position. For example, the ROM row keeps id 2 wherever it
      // sits, even after the 5G row is removed.
      return items.get(position).getType().getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ExamViewHolder holder;
      // Standard row recycling: a new row is inflated and its holder stored in the tag only when
      // no view is passed in; recycled rows reuse their holder.
      if (convertView == null) {
        convertView = inflater.inflate(R.layout.item_router_exam, null);
        holder = new ExamViewHolder(convertView);
        convertView.setTag(holder);
      } else {
        holder = (ExamViewHolder) convertView.getTag();
      }
      holder.bind(getItemAt(position));
      return convertView;
    }

    /**
     * Caches the three child views of one row so bind can update them without looking them up
     * again.
     */
    public class ExamViewHolder {
      View itemView;

      public ExamViewHolder(View itemView) {
        this.itemView = itemView;
        statusIcon = (ImageView) itemView.findViewById(R.id.iv_exam_status);
        nameView = (TextView) itemView.findViewById(R.id.tv_exam_name);
        resultView = (TextView) itemView.findViewById(R.id.tv_exam_result);
      }

      ImageView statusIcon;

      TextView nameView;

      TextView resultView;

      public void bind(ExamItem item) {
        // Before the first result, every row is unchecked and not a problem, so it shows its name
        // with the checking suffix next to the OK icon and OK text.
        if (item.checked) {
          nameView.setText(item.getType().getName());
        } else {
          nameView.setText(item.getType().getName()
              + Gl.getContext().getString(R.string.exam_checking));
        }

        Drawable drawable = getResources().getDrawable(R.drawable.arrow_right_gray);
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds must be set to
        // its size or the arrow is not drawn.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (item.problem) {
          resultView.setCompoundDrawables(null, null, drawable, null);
          statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.alert_big_icon));
          resultView.setText(item.getType().getProblemText());
          // In the problem state every listed type uses the navigation background colour; only a
          // type not listed here would get gray.
          switch (item.getType()) {
            case EXAM_TYPE_2dot4G:
              resultView.setTextColor(ColorUtil.getColor(R.color.nav_background_color));
              break;
            case EXAM_TYPE_5G:
              resultView.setTextColor(ColorUtil.getColor(R.color.nav_background_color));
              break;
            case EXAM_TYPE_ROM:
              resultView.setTextColor(ColorUtil.getColor(R.color.nav_background_color));
              break;
            case EXAM_TYPE_PASSWORD:
              resultView.setTextColor(ColorUtil.getColor(R.color.nav_background_color));
              break;
            default:
              resultView.setTextColor(ColorUtil.getColor(R.color.text_color_gray));
              break;
          }
        } else {
          // The transparent drawable takes the arrow's bounds, so the result text keeps the same
          // position whether or not the arrow shows.
          Drawable transparentDrawable = getResources().getDrawable(R.color.transparent);
          transparentDrawable.setBounds(0, 0, drawable.getMinimumWidth(),
              drawable.getMinimumHeight());
          resultView.setCompoundDrawables(null, null, transparentDrawable, null);
          statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.exam_ok));
          resultView.setText(item.getType().getOkText());
          // OK results use the OK colour, except the ROM row, which uses the navigation background
          // colour. The default case leaves the colour unchanged.
          switch (item.getType()) {
            case EXAM_TYPE_2dot4G:
              resultView.setTextColor(ColorUtil.getColor(R.color.exam_ok_bg_color));
              break;
            case EXAM_TYPE_5G:
              resultView.setTextColor(ColorUtil.getColor(R.color.exam_ok_bg_color));
              break;
            case EXAM_TYPE_ROM:
              resultView.setTextColor(ColorUtil.getColor(R.color.nav_background_color));
              break;
            case EXAM_TYPE_PASSWORD:
              resultView.setTextColor(ColorUtil.getColor(R.color.exam_ok_bg_color));
              break;
            default:
              break;
          }
        }
      }
    }

  }

  UINavigationView navigationView;

  private boolean allPassed = true;

  ListView examList;

  ExamAdapter examAdapter;

  ArrayList<ExamItem> examItems;

  ViewSwitcher resultSwitcher;

  TextView examResultNumber;

  View examContainer;

  View examResultLayout;

  ImageView examImage;

  /**
   * The router whose exam result is parsed, and whose WiFi, firmware and password state decide
   * each row.
   */
  Router routerExam;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    routerExam = RouterManager.getInstance().getCurrentRouter();
    // Rows appear in this order: ROM, 2.4G, 5G, admin password.
    examItems = new ArrayList<RouterExamActivity.ExamItem>();
    examItems.add(new ExamItem(ExamType.EXAM_TYPE_ROM));
    examItems.add(new ExamItem(ExamType.EXAM_TYPE_2dot4G));
    examItems.add(new ExamItem(ExamType.EXAM_TYPE_5G));
    examItems.add(new ExamItem(ExamType.EXAM_TYPE_PASSWORD));
    examAdapter = new ExamAdapter(this, examItems);
    // examList is assigned only in initViews, so initViews must have run before this point.
    examList.setOnItemClickListener(this);
    examList.setAdapter(examAdapter);
  }

  @Override
  protected void handleClick(View v) {
    if (v == navigationView.getLeftButton()) {
      finish();
    }
  }

  @Override
  protected void initViews() {
    navigationView = (UINavigationView) findViewById(R.id.nav);
    examResultNumber = (TextView) findViewById(R.id.tv_exam_result_number);
    examList = (ListView) findViewById(R.id.lv_exam);
    examContainer = findViewById(R.id.ll_container);
    examImage = (ImageView) findViewById(R.id.iv_exam);
    examResultLayout = findViewById(R.id.fl_exam_result);
    resultSwitcher = (ViewSwitcher) findViewById(R.id.vs_result);
  }

  @Override
  protected void setLayout() {
    setContentView(R.layout.activity_router_exam);
  }

  @Override
  protected void initData() {
  }

  @Override
  public void onResume() {
    super.onResume();
    // Requested on every resume, not once, so the rows reflect any change made on a settings
    // screen opened from here.
    RouterApi.getExamResult(this, this);
  }

  @Override
  protected void bindListeners() {
    navigationView.getLeftButton().setOnClickListener(this);
  }

  @Override
  protected void refreshView() {
  }

  @Override
  public synchronized void onApiResponse(ApiRequest request, ApiResponse response) {
    switch (request.getAction()) {
      case OPENAPI_EXAM_RESULT_GET:
        // An error response shows only a toast; the rows and header keep their previous state.
        if (!response.isOk()) {
          ToastUtil.show(this, response.getErrorMessage(), Toast.LENGTH_SHORT,
              ToastUtil.ToastType.ERROR);
        } else {
          // allPassed takes the response's own flag, while the header below is chosen from the
          // problems counted locally.
          allPassed = response.isPassed();
          routerExam.parseExamResult(request, response);
          int problemNumber = 0;
          // An explicit iterator is used because the 5G row may be removed during the loop;
          // removing through the list itself would throw ConcurrentModificationException.
          Iterator<ExamItem> iterator = examItems.iterator();
          while( iterator.hasNext()) {
            ExamItem examItem = iterator.next();
            // Every visited row becomes checked, which drops the checking suffix in bind.
            examItem.setChecked(true);
            switch (examItem.getType()) {
              case EXAM_TYPE_2dot4G:
                if (!routerExam.getWifi24G().hasPassword()) {
                  problemNumber++;
                  examItem.setProblem(true);
                } else {
                  examItem.setProblem(false);
                }
                break;
              case EXAM_TYPE_5G:
                // An unavailable 5G band removes its row instead of counting it. The removal lasts
                // for the life of this activity, so a later result never brings the row back.
                if (routerExam.getWifi5G().isAvailable()) {
                  if (!routerExam.getWifi5G().hasPassword()) {
                    problemNumber++;
                    examItem.setProblem(true);
                  } else {
                    examItem.setProblem(false);
                  }
                } else {
                  iterator.remove();
                }
                break;
              case EXAM_TYPE_PASSWORD:
                if (routerExam.isDefaultAdminPassword()) {
                  problemNumber++;
                  examItem.setProblem(true);
                } else {
                  examItem.setProblem(false);
                }
                break;
              case EXAM_TYPE_ROM:
                if (routerExam.getRomInfo().canUpgrade()) {
                  problemNumber++;
                  examItem.setProblem(true);
                } else {
                  examItem.setProblem(false);
                }
                break;
            }
          }
          // Example: 2.4G without a password and an upgradable ROM, with 5G unavailable, leaves
          // three rows, shows 2 and picks the bad header.
          examResultNumber.setText("" + problemNumber);
          if (problemNumber > 0) {
            showBadResult();
          } else {
            showOkResult();
          }
          examAdapter.notifyDataSetChanged();
          examContainer.setVisibility(View.VISIBLE);
          // Hands this activity, which is a RouterExamListener, to the current router through
          // setCallback; onUpgradeResult below is a method of that listener.
          RouterManager.getInstance().getCurrentRouter().setCallback(this, null);
        }
        break;
      default:
        break;
    }
  }

  public void showOkResult() {
    // showOkResult and showBadResult each set the image, background colour and switcher child
    // together, so the three always match; child 1 is the OK view and child 0 the problem view.
    examImage.setImageResource(R.drawable.result_ok);
    examResultLayout.setBackgroundResource(R.color.exam_ok_bg_color);
    resultSwitcher.setDisplayedChild(1);
  }

  public void showBadResult() {
    examImage.setImageResource(R.drawable.result_bad);
    examResultLayout.setBackgroundResource(R.color.exam_bad_bg_color);
    resultSwitcher.setDisplayedChild(0);
  }

  @Override
  public void onApiFailure(ApiRequest request, Throwable error) {
    // Every failed request, whatever its action, shows the same network-error toast with an empty
    // detail.
    ToastUtil.showWithDetail(this, ApiResponse.ResponseMsgType.NetworkNotOk.getText(),
        "", Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
  }

  @Override
  public void onRequestEnd(ApiRequest request) {
    // Only the exam request closes the loading indicator, matching onRequestStatus, which opens it
    // only for that request.
    switch (request.getAction()) {
      case OPENAPI_EXAM_RESULT_GET:
        dismissLoading();
        break;
      default:
        break;
    }
  }

  @Override
  public void onRequestStatus(ApiRequest request, ActivityTracker.ApiCallback.ResultCode status) {
    switch (request.getAction()) {
      case OPENAPI_EXAM_RESULT_GET:
        // An ok status opens the loading indicator that onRequestEnd later closes; any other
        // status shows its message instead.
        switch (status) {
          case ok:
            showLoading(Gl.getContext().getString(R.string.loading));
            break;
          default:
            ToastUtil.show(this, status.getMessage(), Toast.LENGTH_SHORT,
                ToastUtil.ToastType.ERROR);
            break;
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The position indexes straight into examItems, which the adapter shares, so it stays correct
    // after the 5G row is removed. Rows without a problem ignore taps.
    ExamItem item = examAdapter.getItemAt(position);
    if (item.isProblem()) {
      switch (item.getType()) {
        case EXAM_TYPE_2dot4G:
          // Each case logs the same analytics event id with a value naming the problem type, then
          // acts on it.
          MobclickAgent.onEvent(this, "click_item_smartcontrol_routerexam_problem_type", ExamEventType.WIFI2DOT4_NO_PASSWORD.getValue());
          Intent wifiNameAndPwdSetting = new Intent(
              RouterExamActivity.this, WIFINameAndPwdSettingActivity.class);
          startActivity(wifiNameAndPwdSetting);
          break;
        // Both WiFi bands open the same name and password settings screen.
        case EXAM_TYPE_5G:
          MobclickAgent.onEvent(this, "click_item_smartcontrol_routerexam_problem_type", ExamEventType.WIFI5_NO_PASSWORD.getValue());
          Intent wifiNameAndPwdSetting2 = new Intent(
              RouterExamActivity.this, WIFINameAndPwdSettingActivity.class);
          startActivity(wifiNameAndPwdSetting2);
          break;
        case EXAM_TYPE_PASSWORD:
          MobclickAgent.onEvent(this, "click_item_smartcontrol_routerexam_problem_type", ExamEventType.ADMIN_PASSWORD_IS_DEFAULT.getValue());
          Intent adminPasswordSetting = new Intent(
              RouterExamActivity.this, ResetAdminPasswordActivity.class);
          startActivity(adminPasswordSetting);
          break;
        case EXAM_TYPE_ROM:
          MobclickAgent.onEvent(this, "click_item_smartcontrol_routerexam_problem_type", ExamEventType.ROM_CAN_UPGRADE.getValue());
          // Only the positive button starts an upgrade, passing this activity to upgradeRom; the
          // other two buttons do nothing.
          DialogUtil.showRomUpgradeDialog(RouterExamActivity.this, new NormalCallbackListener() {

            @Override
            public void onNegtiveClick() {

            }

            @Override
            public void onNeutralClick() {
            }

            @Override
            public void onPositiveClick() {
              // 进行升级操作
              RouterManager.getInstance().getCurrentRouter().upgradeRom(RouterExamActivity.this);
            }
          });
          break;
      }
    }
  }

  @Override
  public void onUpgradeResult(Router router, boolean isSucceed, String msg) {
    // A successful upgrade navigates back by this class's simple name and then finishes. A failure
    // shows msg, and a null msg shows nothing.
    if (isSucceed) {
      Navigator.getInstance().navigateBack(RouterExamActivity.this ,this.getClass().getSimpleName());
      finish();
    } else if (msg != null) {
      ToastUtil.show(this, msg, Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
    }
  }

  @Override
  public void onRestartResult(Router router, boolean isSucceed, String msg) {
  }
}
