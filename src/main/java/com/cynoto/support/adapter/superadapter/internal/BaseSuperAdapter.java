/*
 * Serves one data list to either a RecyclerView or a ListView/GridView by implementing both
 * adapter contracts over the same list. In a RecyclerView an optional header takes adapter
 * position 0 and an optional footer the last position, and getDataPosition shifts every other
 * position back to a list index before view types, binding and click callbacks see it. Every
 * change goes through notifyDataSetChanged, and the observer registered in the constructor relays
 * each RecyclerView notification to the ListView observers kept in mDataSetObservable. Rows are
 * made by onCreate and filled by the subclass's onBind, with the layout taken from one resource id
 * or from an IMulItemViewType.
 */
package com.cynoto.support.adapter.superadapter.internal;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.cynoto.support.adapter.superadapter.IMulItemViewType;
import com.cynoto.support.adapter.superadapter.OnItemClickListener;
import com.cynoto.support.adapter.superadapter.OnItemLongClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One adapter for a RecyclerView and for a ListView or GridView. Subclasses bind an item in
 * onBind. Positions given to onBind and to the item listeners are indexes into the data list.
 * A header or footer view is shown in a RecyclerView only.
 */
public abstract class BaseSuperAdapter<T> extends RecyclerView.Adapter<SuperViewHolder>
        implements ListAdapter, CRUD<T>, IViewBindData<T, SuperViewHolder>, IHeaderFooter {

    /**
     * These values are negative so they stay apart from the data view types; if an
     * IMulItemViewType returned one of them, onCreateViewHolder would build a header or footer
     * holder for that item.
     */
    private static final int TYPE_HEADER = -0x100;
    private static final int TYPE_FOOTER = -0x101;

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mList;
    protected int mLayoutResId;
    protected IMulItemViewType<T> mMulItemViewType;

    private View mHeaderView;
    private View mFooterView;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private GridLayoutManager.SpanSizeLookup mSpanSizeLookup;

    /**
     * Holds the observers that a ListView or GridView registers; it is fed only from the
     * RecyclerView observer set up in the constructor.
     */
    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    public BaseSuperAdapter(Context context, List<T> list, int layoutResId) {
        this(context, list, layoutResId, null);
    }

    public BaseSuperAdapter(Context context, List<T> list, IMulItemViewType<T> mulItemViewType) {
        this(context, list, 0, mulItemViewType);
    }

    private BaseSuperAdapter(Context context, List<T> list, int layoutResId, IMulItemViewType<T> mulItemViewType) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        // The list is copied, so later changes to the caller's list are not seen until a CRUD
        // call; a null list starts empty. getList and getData hand out this copy itself, so
        // changes made through them need a notify call.
        mList = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        mLayoutResId = layoutResId;
        // When this is set, view types and layouts come from it and mLayoutResId (0 here) is not
        // used.
        mMulItemViewType = mulItemViewType;
        // notifyDataSetChanged and notifyItem* are final in RecyclerView.Adapter: every change is
        // passed on to the ListView observers from here.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // DataSetObserver has no range callbacks, so each range notification below is
                // passed on as a whole-set change and the ListView redraws every row.
                mDataSetObservable.notifyChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                mDataSetObservable.notifyChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mDataSetObservable.notifyChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                mDataSetObservable.notifyChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                mDataSetObservable.notifyChanged();
            }
        });
    }

    public Context getContext() {
        return mContext;
    }

    public List<T> getList() {
        return mList;
    }

    public List<T> getData() {
        return mList;
    }

    public void setmList(List<T> list) {
        replaceAll(list);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return mOnItemLongClickListener;
    }

    /**
     * Data index of a RecyclerView position, which counts the header.
     */
    private int getDataPosition(int adapterPosition) {
        // Example: with a header, adapter position 3 is list index 2; without one it stays 3.
        return hasHeaderView() ? adapterPosition - 1 : adapterPosition;
    }

    private int getDataViewType(int dataPosition) {
        if (mMulItemViewType != null) {
            // getItem returns null for an index outside the list, so the provider may receive a
            // null item.
            return mMulItemViewType.getItemViewType(dataPosition, getItem(dataPosition));
        }
        return 0;
    }

    private int getLayoutResId(int viewType) {
        if (mMulItemViewType != null) {
            // The view type picks the layout; without a provider every item uses the single layout
            // id.
            return mMulItemViewType.getLayoutId(viewType);
        }
        return mLayoutResId;
    }

    /**
     * Item clicks go to the listeners with the view type and the data index at click time.
     */
    private void bindItemListeners(final SuperViewHolder holder, final int viewType, final int fixedPosition) {
        View itemView = holder.itemView;
        // A listener is attached only if one is set at bind time; a listener set later reaches a
        // row only once that row is bound again.
        if (mOnItemClickListener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is checked again at click time, so clearing the listener makes rows
                    // that are already bound ignore clicks.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, viewType, currentPosition(holder, fixedPosition));
                    }
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnItemLongClickListener != null) {
                        mOnItemLongClickListener.onItemLongClick(v, viewType, currentPosition(holder, fixedPosition));
                        // Returning true consumes the long click; returning false when no listener
                        // is left lets the view go on handling it.
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * fixedPosition is given for a ListView row (-1 for a RecyclerView row, whose position can
     * move after binding).
     */
    private int currentPosition(SuperViewHolder holder, int fixedPosition) {
        // A ListView passes the position it is drawing. The RecyclerView path passes -1 and reads
        // the holder's adapter position when the click happens, so inserts or removals since
        // binding are counted.
        if (fixedPosition >= 0) {
            return fixedPosition;
        }
        return getDataPosition(holder.getAdapterPosition());
    }

    @Override
    public SuperViewHolder onCreate(View contentView, ViewGroup parent, int viewType) {
        if (contentView == null) {
            // A given contentView is used as is. Otherwise the layout for viewType is inflated
            // using parent for its layout params, without being attached, as both adapters
            // require.
            contentView = mLayoutInflater.inflate(getLayoutResId(viewType), parent, false);
        }
        return new SuperViewHolder(contentView);
    }

    // ---------------- RecyclerView ----------------

    @Override
    public int getItemCount() {
        // Example: 3 items with a header and a footer give 5, with the header at 0, the items at 1
        // to 3 and the footer at 4.
        int count = mList.size();
        if (hasHeaderView()) {
            count++;
        }
        if (hasFooterView()) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderView(position)) {
            return TYPE_HEADER;
        }
        if (isFooterView(position)) {
            return TYPE_FOOTER;
        }
        // A ListView also calls this method. Without a header, position is already the list index,
        // and the value must lie in 0..getViewTypeCount()-1.
        return getDataViewType(getDataPosition(position));
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            SuperViewHolder headerHolder = new SuperViewHolder(mHeaderView);
            // setIsRecyclable(false) keeps this holder out of the recycled pool.
            headerHolder.setIsRecyclable(false);
            return headerHolder;
        }
        if (viewType == TYPE_FOOTER) {
            return new SuperViewHolder(mFooterView);
        }
        // Data rows go through onCreate, the same path that getView uses.
        return onCreate(null, parent, viewType);
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        // The type stored in the holder when it was created is used here, so header and footer
        // rows are never bound.
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            return;
        }
        int dataPosition = getDataPosition(position);
        // Passing -1 makes the click listeners read the adapter position at click time instead of
        // using this bind-time position.
        bindItemListeners(holder, viewType, -1);
        onBind(holder, viewType, dataPosition, getItem(dataPosition));
    }

    /**
     * In a grid the header and the footer take a whole row.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup lookup = gridLayoutManager.getSpanSizeLookup();
            // The wrapper is kept in mSpanSizeLookup so that attaching again to the same grid does
            // not wrap it a second time.
            if (lookup == mSpanSizeLookup) {
                return;
            }
            mSpanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeaderView(position) || isFooterView(position)) {
                        return gridLayoutManager.getSpanCount();
                    }
                    // The previous lookup receives list indexes, not adapter positions. Example:
                    // with a header, position 1 asks it about index 0.
                    return lookup.getSpanSize(getDataPosition(position));
                }
            };
            gridLayoutManager.setSpanSizeLookup(mSpanSizeLookup);
        }
    }

    // ---------------- ListView ----------------

    @Override
    public int getCount() {
        // A ListView sees only the list; the header and footer are not counted here.
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        // An out-of-range index gives null instead of throwing, and getDataViewType and onBind can
        // then receive that null.
        if (position < 0 || position >= mList.size()) {
            return null;
        }
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow positions and change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getDataViewType(position);
        SuperViewHolder holder;
        // A new row is made and its holder is stored as the view's tag. A reused convertView gives
        // its holder back through that tag, so replacing the item view's tag would break the cast
        // below.
        if (convertView == null) {
            holder = onCreate(null, parent, viewType);
            holder.itemView.setTag(holder);
        } else {
            holder = (SuperViewHolder) convertView.getTag();
        }
        // Listeners are set again on every call because a reused row still holds the closure with
        // its earlier position.
        bindItemListeners(holder, viewType, position);
        onBind(holder, viewType, position, getItem(position));
        return holder.itemView;
    }

    @Override
    public int getViewTypeCount() {
        if (mMulItemViewType != null) {
            // A ListView needs this count to cover every distinct value that getItemViewType
            // returns.
            return mMulItemViewType.getViewTypeCount();
        }
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }

    // ---------------- header and footer ----------------

    @Override
    public boolean hasHeaderView() {
        return mHeaderView != null;
    }

    @Override
    public boolean hasFooterView() {
        return mFooterView != null;
    }

    @Override
    public boolean isHeaderView(int position) {
        return hasHeaderView() && position == 0;
    }

    @Override
    public boolean isFooterView(int position) {
        // The footer is always the last adapter position, worked out from getItemCount on each
        // call.
        return hasFooterView() && position == getItemCount() - 1;
    }

    @Override
    public void addHeaderView(View headerView) {
        // There is a single slot, so a second call replaces the earlier header. The notify redraws
        // all rows, the header included.
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    @Override
    public void addFooterView(View footerView) {
        mFooterView = footerView;
        notifyDataSetChanged();
    }

    @Override
    public boolean removeHeaderView() {
        // Returns false without notifying when there is no header to remove.
        if (mHeaderView == null) {
            return false;
        }
        mHeaderView = null;
        notifyDataSetChanged();
        return true;
    }

    @Override
    public boolean removeFooterView() {
        if (mFooterView == null) {
            return false;
        }
        mFooterView = null;
        notifyDataSetChanged();
        return true;
    }

    @Override
    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public View getFooterView() {
        return mFooterView;
    }

    // ---------------- CRUD ----------------

    @Override
    public void add(T object) {
        // Each change ends with notifyDataSetChanged, which the constructor's observer also passes
        // on to the ListView observers.
        mList.add(object);
        notifyDataSetChanged();
    }

    @Override
    public void addAll(List<T> datas) {
        // A null list adds nothing but still notifies.
        if (datas != null) {
            mList.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * The list is copied, so the caller may go on changing its own list. Null empties the adapter.
     */
    @Override
    public void replaceAll(List<T> datas) {
        // If datas is mList itself (for example from getList), clear would empty it before the
        // copy back. Such a call therefore only notifies.
        if (mList == datas) {
            notifyDataSetChanged();
            return;
        }
        mList.clear();
        if (datas != null) {
            mList.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public void insert(int index, T object) {
        // index must lie in 0..size; otherwise ArrayList throws before any notify.
        mList.add(index, object);
        notifyDataSetChanged();
    }

    @Override
    public void remove(int index) {
        mList.remove(index);
        notifyDataSetChanged();
    }

    @Override
    public void remove(T object) {
        // Removes the first element equal to object, and notifies even when none was found.
        mList.remove(object);
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public void set(int index, T object) {
        mList.set(index, object);
        notifyDataSetChanged();
    }

    @Override
    public void set(T oldObj, T newObj) {
        // indexOf uses equals, so only the first match is replaced. When oldObj is absent nothing
        // changes and nothing is notified.
        int index = mList.indexOf(oldObj);
        if (index >= 0) {
            set(index, newObj);
        }
    }

    @Override
    public boolean contains(T object) {
        return mList.contains(object);
    }
}
