/*
 * Static helpers around DownloadTask. getSourceFromHtmlSource runs one combined regular expression
 * over page text to find magnet, quoted ftp and thunder links, converts thunder links by Base64
 * and URL decoding, drops duplicates and wraps each URL in a DownloadTask tagged by
 * getSourceTypeEnum. The rest classify a URL, test a page type and collect selected gids.
 */
package com.cynoto.domain.model.tools;

import android.text.TextUtils;
import android.util.Base64;

import com.cynoto.support.log.LogUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DownloadTaskModel {
    //匹配magnet
    private static final String PATTERN_MAGNET = "magnet:\\?xt=[^\"]+";
    //匹配ftp
    private static final String PATTERN_FTP = "\"ftp://[^\"]+";
    //匹配thunder
    private static final String PATTERN_THUNDER = "thunder://[^<|^\"]+";
    //匹配磁力magnet；ftp；thunder
    public final static String PATTERN_MIX = "(?:" + PATTERN_MAGNET + ")|(?:" + PATTERN_FTP + ")|(?:" + PATTERN_THUNDER + ")";

    //添加任务来源
    public enum AddTaskFromEnum {
        INPUT_DOWNLOD_URL,//添加下载链接
        FROM_WEB_CRAWLER, //从网页蜘蛛
        FROM_TORRENT      //从本地bt文件
    }

    //类别
    public enum DisplayTypeEnum {
        TYPE_UNCOMPLETE(1),
        TYPE_COMPLETE(2);
        private int code;

        DisplayTypeEnum(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }


    //下载资源类型
    public enum SourceTypeEnum {
        TYPE_MAGNET("magnet:"),
        TYPE_FTP("ftp:"),
        TYPE_THUNDER("thunder:"),
        TYPE_BT(".torrent"),
        /**
         * Its text is never matched against a URL; getSourceTypeEnum returns this constant only as
         * the fallback.
         */
        TYPE_UNKOWN("unkown");

        private String typeFix;

        SourceTypeEnum(String typeFix) {
            this.typeFix = typeFix;
        }

        public String getTypeFix() {
            return typeFix;
        }
    }


    /**
     * 获取下载资源类型
     */
    public static SourceTypeEnum getSourceTypeEnum(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith(SourceTypeEnum.TYPE_MAGNET.getTypeFix())) {
                return SourceTypeEnum.TYPE_MAGNET;
            } else if (url.startsWith(SourceTypeEnum.TYPE_FTP.getTypeFix())) {
                return SourceTypeEnum.TYPE_FTP;
            } else if (url.startsWith(SourceTypeEnum.TYPE_THUNDER.getTypeFix())) {
                return SourceTypeEnum.TYPE_THUNDER;
            } else if (url.endsWith(SourceTypeEnum.TYPE_BT.getTypeFix())) {
                return SourceTypeEnum.TYPE_BT;
            }
        }
        return SourceTypeEnum.TYPE_UNKOWN;
    }

    /**
     * thunder转为ftp
     */
    private static String thunder2Ftp(String thunderUrl) {
        LogUtil.logNormalError("====thunder2Ftp==thunderUrl=" + thunderUrl);
        if (!TextUtils.isEmpty(thunderUrl)) {
            thunderUrl = thunderUrl.replaceAll(SourceTypeEnum.TYPE_THUNDER.getTypeFix() + "//", "");
            if (!TextUtils.isEmpty(thunderUrl)) {
                try {
                    // Invalid Base64 throws IllegalArgumentException, and a decoded string shorter
                    // than four characters makes substring throw; both are caught and reported as
                    // null.
                    String ftfUrl = new String(Base64.decode(thunderUrl, Base64.DEFAULT), "UTF-8");
                    LogUtil.logNormalError("====thunder2Ftp==ftfUrl_1=" + ftfUrl);
                    // Drops two characters from each end of the decoded text: a 10-character
                    // result keeps characters 2 to 7, six in all.
                    ftfUrl = ftfUrl.substring(2, ftfUrl.length() - 2);
                    LogUtil.logNormalError("====thunder2Ftp==ftfUrl_2=" + ftfUrl);
                    ftfUrl = URLDecoder.decode(ftfUrl, "UTF-8");
                    LogUtil.logNormalError("====thunder2Ftp==ftfUrl_3=" + ftfUrl);

                    return ftfUrl;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }

        return thunderUrl;
    }

    /**
     * 解析网页中包含的下载链接
     */
    public static List<DownloadTask> getSourceFromHtmlSource(String htmlSource) {

        List<DownloadTask> taskList = new ArrayList<>();

        Set<String> sourceUrl = new HashSet<>();

        // Empty or null page text returns null rather than an empty list, so callers must check
        // for null; text with no matches returns an empty list.
        if (TextUtils.isEmpty(htmlSource)) {
            return null;
        }

        Pattern p = Pattern.compile(PATTERN_MIX);  //ftp、磁力链或thunder
        Matcher m = p.matcher(htmlSource);
        while (m.find()) {

            // The ftp pattern captures its opening quote, so every double quote is removed from
            // the match before trimming.
            String downloadUrl = m.group().replaceAll("\"", "");

            LogUtil.logNormalError("====>html=下载连接===" + downloadUrl);
            if (!TextUtils.isEmpty(downloadUrl)) {
                downloadUrl = downloadUrl.trim();//去掉前后空格

                SourceTypeEnum typeEnum = getSourceTypeEnum(downloadUrl);
                if (typeEnum == SourceTypeEnum.TYPE_THUNDER) {
                    //thunder转为ftp
                    downloadUrl = thunder2Ftp(downloadUrl);
                    if (downloadUrl == null) {
                        continue;
                    }
                }

                //剔重
                boolean isOk = sourceUrl.add(downloadUrl);
                // add returns false for a URL already seen, so only its first occurrence becomes a
                // task and list order follows first appearance in the page.
                if (isOk) {
                    // The type is recomputed from the converted URL, so a thunder link is tagged
                    // by what its decoded text starts with, not as TYPE_THUNDER.
                    DownloadTask downloadTask = new DownloadTask()
                            .setdUrl(downloadUrl)
                            .setSourceTypeEnum(getSourceTypeEnum(downloadUrl));
                    taskList.add(downloadTask);
                }
            }
        }


        return taskList;
    }

    /**
     * 判断是否在未完成页面
     */
    public static boolean isUnCompletePage(DisplayTypeEnum downloadType) {
        return downloadType == DisplayTypeEnum.TYPE_UNCOMPLETE;
    }

    /**
     * 获取选中Task的Id的列表
     */
    public static List<String> getSelectedTaskGidList(List<DownloadTask> sourceTaskList) {
        // A null list makes the for-each throw NullPointerException; null elements are skipped,
        // and a selected task without a gid adds null.
        List<String> selectedTaskList = new ArrayList<>();
        for (DownloadTask task : sourceTaskList) {
            if (null != task) {
                if (task.isSelected()) {
                    LogUtil.logNormalError("===getSelectedTaskGidList==task.getGid()=" + task.getGid());
                    selectedTaskList.add(task.getGid());
                }
            }
        }
        return selectedTaskList;
    }


}
