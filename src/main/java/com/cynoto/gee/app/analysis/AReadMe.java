package com.cynoto.gee.app.analysis;

/**
 * <li> 1.UM 推送ID: <UMENG_PUSH_ID>
 * <li>
 * <li> 2.事件统计 事件忽略大小写 ，事件命名规则参考Android开发规范（'_'连接），页面&事件键值对，Key忽略大小写
 * @see AnalysisHelper
 *
 */
public class AReadMe {

}
