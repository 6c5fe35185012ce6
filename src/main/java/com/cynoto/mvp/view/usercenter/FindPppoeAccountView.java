/*
 * Declares callbacks for a broadband account lookup screen. Each arrives as its own call: a list
 * of found PPPoE accounts, a separate case for no account found, operator contact details, and the
 * auto-backup switch state.
 */
package com.cynoto.mvp.view.usercenter;

import com.cynoto.domain.model.OperatorContact;
import com.cynoto.domain.model.PppoeAccount;
import com.cynoto.mvp.view.IBaseView;

import java.util.List;

public interface FindPppoeAccountView extends IBaseView {

    /**
     * 更新宽带账号列表
     */
    public void updatePppoeAccount(List<PppoeAccount> pppoeAccountList);

    /**
     * 没有搜索到宽带账号
     */
    public void showNoPppoeAccount();

    /**
     * 更新运营商客服联系方式
     */
    public void updateOperatorContacts(List<OperatorContact> operatorContactList);

    /**
     * 更新自动备份状态
     */
    public void updateAutoBackupStatus(boolean autoBackup);

}
