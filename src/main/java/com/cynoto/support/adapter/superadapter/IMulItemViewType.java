package com.cynoto.support.adapter.superadapter;

/**
 * description: 由于BaseAdapter和ListView中每个item复用原理，到那时item在某处完成涉及不到的多个样式问题
 */
public interface IMulItemViewType<T> {
    /**
     * 可以显示几种类型样式的View
     */
    int getViewTypeCount();

    /**
     * 根据position及数据对象中一些特定的值来返回他对应的是哪种条目类型枚举值
     */
    int getItemViewType(int position, T t);

    /**
     * 根据不同的条目类型返回其对应的条目布局文件id
     */
    int getLayoutId(int viewType);
}
