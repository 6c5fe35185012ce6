/*
 * Holds the state of one download task: identifiers, status as both raw text and a TaskStatusEnum,
 * error details, names and paths, times, URLs, byte counts, source type and a UI selection flag.
 * Each setter returns this for chaining. The raw status and the enum are separate fields, so a
 * caller holding status text has to pass it to both setStatus and setStatusEnum(String) to keep
 * them in step. DownloadTaskModel builds these objects from scanned links and later reads
 * isSelected and the gid back out of a list of them.
 */
package com.cynoto.domain.model.tools;

public class DownloadTask {
    private String gid;//gid，动态产生可能会变
    private String status;//状态
    /**
     * setStatus never touches this field, and neither setStatusEnum overload touches status.
     */
    private TaskStatusEnum statusEnum;//状态对应的枚举
    private String errorCode;//错误码,status为error时有值
    private String errorMsg;//错误描述，status为error时有值

    private String taskType;//任务分类："download" : "网络任务"，"local_disk" : "本地下载任务"
    private String taskTag;//标记  "baidu-v27":百度网盘，"kuaipan":酷盘
    private String taskIndex;//区分任务的唯一索引--URL的hash值

    private String fileName;//文件或者文件夹名称
    private String fileNameShow;//仅用于列表展示、不作为实际操作,文件或者文件夹名称

    private String dirName;//任务列表中的文件夹名字
    /**
     * Kept as raw text; nothing in this class parses it into numbers.
     */
    private String files;//文件所在相对下载目录index数组 例如"[0, 3, 6]"
    private String accessDir; //文件绝对路径（exe下载绝对路径，其它是相对下载目录）

    /**
     * Both timestamps are kept as strings, so any arithmetic on them needs parsing first.
     */
    private String timeStart;//开始下载的时间 UNIX时间戳
    private String timeStop;//	任务下载结束的时间 UNIX时间戳
    private String downloadTime;//下载时间

    private String dUrl;//下载链接
    private String iUrl;//服务器端解析后得图片链接(异步method=get_picurl返回链接)
    /**
     * The three byte counts are plain longs that default to 0; no method here relates
     * completedLength to totalLength or checks that it stays within it.
     */
    private long totalLength; //下载任务数据总长度，单位:byte
    private long completedLength;//下载任务已下载的长度,单位:byte
    private long downloadSpeed;//	下载任务的当前的速度，单位:Byte
    private String partition;//磁盘分区  挂载点路径，比如: /mnt/guest
    private boolean force_redownload;//非除重重新下载  true/false
    /**
     * DownloadTaskModel.getSourceFromHtmlSource fills this from the final download URL, after any
     * thunder conversion.
     */
    private DownloadTaskModel.SourceTypeEnum sourceTypeEnum;//下载资源类型
    /**
     * DownloadTaskModel.getSelectedTaskGidList collects the gid of every task whose flag is true;
     * the setter is named setIsSelected while the getter is isSelected().
     */
    private boolean isSelected;//任务是否选中  用户标记操作当前任务是否被选中


    public String getGid() {
        return gid;
    }

    public DownloadTask setGid(String gid) {
        this.gid = gid;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public DownloadTask setStatus(String status) {
        this.status = status;
        return this;
    }

    public TaskStatusEnum getStatusEnum() {
        return statusEnum;
    }

    /**
     * Stores the given enum directly; the String overload below funnels into this one.
     */
    public DownloadTask setStatusEnum(TaskStatusEnum statusEnum) {
        this.statusEnum = statusEnum;
        return this;
    }

    /**
     * Maps raw status text to an enum by exact, case-sensitive comparison against each constant's
     * status string, then stores it and returns this. For example "paused" gives PAUSED, while
     * "Paused", an unknown word or null all give ERROR.
     */
    public DownloadTask setStatusEnum(String status) {
        // The constant's string is on the left of equals, so a null argument compares false
        // instead of throwing and falls through to the last branch.
        if (TaskStatusEnum.WAITING.status.equals(status)) {
            return setStatusEnum(TaskStatusEnum.WAITING);
        } else if (TaskStatusEnum.ACTIVE.status.equals(status)) {
            return setStatusEnum(TaskStatusEnum.ACTIVE);
        } else if (TaskStatusEnum.PAUSED.status.equals(status)) {
            return setStatusEnum(TaskStatusEnum.PAUSED);
        } else if (TaskStatusEnum.COMPLETE.status.equals(status)) {
            return setStatusEnum(TaskStatusEnum.COMPLETE);
        } else if (TaskStatusEnum.ERROR.status.equals(status)) {
            return setStatusEnum(TaskStatusEnum.ERROR);
        } else {
            return setStatusEnum(TaskStatusEnum.ERROR);
        }
    }

    public String getErrorCode() {
        return errorCode;
    }

    public DownloadTask setErrorCode(String errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public DownloadTask setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public String getTaskType() {
        return taskType;
    }

    public DownloadTask setTaskType(String taskType) {
        this.taskType = taskType;
        return this;
    }

    public String getTaskTag() {
        return taskTag;
    }

    public DownloadTask setTaskTag(String taskTag) {
        this.taskTag = taskTag;
        return this;
    }

    public String getTaskIndex() {
        return taskIndex;
    }

    public DownloadTask setTaskIndex(String taskIndex) {
        this.taskIndex = taskIndex;
        return this;
    }

    public String getFileName() {
        return fileName;
    }

    public DownloadTask setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public String getFileNameShow() {
        return fileNameShow;
    }

    public DownloadTask setFileNameShow(String fileNameShow) {
        this.fileNameShow = fileNameShow;
        return this;
    }

    public String getDirName() {
        return dirName;
    }

    public DownloadTask setDirName(String dirName) {
        this.dirName = dirName;
        return this;
    }

    public String getFiles() {
        return files;
    }

    public DownloadTask setFiles(String files) {
        this.files = files;
        return this;
    }

    public String getAccessDir() {
        return accessDir;
    }

    public DownloadTask setAccessDir(String accessDir) {
        this.accessDir = accessDir;
        return this;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public DownloadTask setTimeStart(String timeStart) {
        this.timeStart = timeStart;
        return this;
    }

    public String getTimeStop() {
        return timeStop;
    }

    public DownloadTask setTimeStop(String timeStop) {
        this.timeStop = timeStop;
        return this;
    }

    public String getDownloadTime() {
        return downloadTime;
    }

    public DownloadTask setDownloadTime(String downloadTime) {
        this.downloadTime = downloadTime;
        return this;
    }

    public String getdUrl() {
        return dUrl;
    }

    public DownloadTask setdUrl(String dUrl) {
        this.dUrl = dUrl;
        return this;
    }

    public String getiUrl() {
        return iUrl;
    }

    public DownloadTask setiUrl(String iUrl) {
        this.iUrl = iUrl;
        return this;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public DownloadTask setTotalLength(long totalLength) {
        this.totalLength = totalLength;
        return this;
    }

    public long getCompletedLength() {
        return completedLength;
    }

    public DownloadTask setCompletedLength(long completedLength) {
        this.completedLength = completedLength;
        return this;
    }

    public long getDownloadSpeed() {
        return downloadSpeed;
    }

    public DownloadTask setDownloadSpeed(long downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
        return this;
    }

    public String getPartition() {
        return partition;
    }

    public DownloadTask setPartition(String partition) {
        this.partition = partition;
        return this;
    }

    public boolean isForce_redownload() {
        return force_redownload;
    }

    public DownloadTask setForce_redownload(boolean force_redownload) {
        this.force_redownload = force_redownload;
        return this;
    }

    public DownloadTaskModel.SourceTypeEnum getSourceTypeEnum() {
        return sourceTypeEnum;
    }

    public DownloadTask setSourceTypeEnum(DownloadTaskModel.SourceTypeEnum sourceTypeEnum) {
        this.sourceTypeEnum = sourceTypeEnum;
        return this;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public DownloadTask setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
        return this;
    }

    //--------------------此处为程序使用的枚举定义--------------------------------------------//


    public enum TaskStatusEnum {
        /**
         * Each constant carries the lowercase text it stands for; setStatusEnum(String) checks
         * them in declaration order: WAITING, ACTIVE, PAUSED, COMPLETE, ERROR.
         */
        WAITING("waiting"), ACTIVE("active"), PAUSED("paused"), COMPLETE("complete"), ERROR("error");
        /**
         * Package-private rather than private, which lets setStatusEnum(String) in the enclosing
         * class read it directly; there is no getter.
         */
        String status;

        TaskStatusEnum(String status) {
            this.status = status;
        }
    }


}
