/*
 * Mutable holder for one router's backup state, pairing a display time string with a numeric time
 * value; unlike the sibling models, its setters return void.
 */
package com.cynoto.domain.model.router;

public class BackupInfo
{
    private String rid;
    private boolean hasBackup;
    private String backupTime;
    /**
     * Set separately from backupTime; nothing in this class keeps the two values in step.
     */
    private long backupTimeVal;

    public String getRid()
    {
        return rid;
    }

    public void setRid(String rid)
    {
        this.rid = rid;
    }

    public boolean isHasBackup()
    {
        return hasBackup;
    }

    public void setHasBackup(boolean hasBackup)
    {
        this.hasBackup = hasBackup;
    }

    public String getBackupTime()
    {
        return backupTime;
    }

    public void setBackupTime(String backupTime)
    {
        this.backupTime = backupTime;
    }

    public long getBackupTimeVal()
    {
        return backupTimeVal;
    }

    public void setBackupTimeVal(long backupTimeVal)
    {
        this.backupTimeVal = backupTimeVal;
    }
}
