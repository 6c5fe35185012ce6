/*
 * Shows the operators' phone contacts in a list and opens the phone dialer for the one tapped. The
 * list is requested once from the presenter's cache in initLocalData and comes back through
 * updateOperatorContacts. The other FindPppoeAccountView callbacks are left empty because this
 * screen shows no accounts and no backup switch.
 */
package com.cynoto.ui.usercenter.pppoe;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cynoto.R;
import com.cynoto.domain.model.OperatorContact;
import com.cynoto.domain.model.PppoeAccount;
import com.cynoto.mvp.presenter.v1.usercenter.FindPppoeAccountPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.usercenter.FindPppoeAccountView;
import com.cynoto.support.adapter.superadapter.OnItemClickListener;
import com.cynoto.ui.adapter.OperatorContactAdapter;

import java.util.List;

@Deprecated
public class OperatorContactActivity extends BaseActivity<FindPppoeAccountPresenter> implements OnItemClickListener,
        FindPppoeAccountView {
    private RecyclerView recyclerView;
    private OperatorContactAdapter adapter;

    public static Intent getCallingIntent(Context context, String actionId) {
        Intent intent = new Intent(context, OperatorContactActivity.class);
        intent.setAction(actionId);
        return intent;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.fragment_ppoe_operator_contact;
    }

    @Override
    protected void initView() {
        setTitle(R.string.pppoe_operator_address_book);

        recyclerView = (RecyclerView) findViewById(R.id.rv_operator_num);
        adapter = new OperatorContactAdapter(this, R.layout.item_operator_contact);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initLocalData() {
        // Only the cached contacts are requested, and nothing reloads them on resume.
        presenter.getOperatorContactByCache();
    }

    @Override
    protected void initPresenter() {
        presenter = new FindPppoeAccountPresenter(this);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View itemView, int viewType, int position) {
        OperatorContact item = adapter.getItem(position);
        String phoneNumber = item.getTelephone();
        // ACTION_DIAL only opens the dialer with the number filled in, so no call starts without
        // the user and no call permission is needed; the number is appended to "tel:" as it is.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        startActivity(dialIntent);
    }

    @Override
    public void updateAutoBackupStatus(boolean data) {

    }

    @Override
    public void updateOperatorContacts(List<OperatorContact> list) {
        // Replaces every row with the delivered list.
        adapter.replaceAll(list);
    }

    @Override
    public void updatePppoeAccount(List<PppoeAccount> data) {

    }

    @Override
    public void showNoPppoeAccount() {

    }
}
