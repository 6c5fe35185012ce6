/*
 * Lists operator contacts as name and number rows and opens the phone dialer for a tapped row.
 * onCreate first shows whatever OperatorManager already holds, then asks it to fetch again, and
 * onDataChanged reloads the list when that data changes. Each entry is one string with the name
 * and number separated by "_". The adapter splits it for display, and onItemClick splits it again
 * to dial. A row tap goes from OperatorItemClickListener through the adapter's itemClickListener
 * back to this activity with the row position.
 */
package com.cynoto.ui.pppoe;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.app.OnItemClickListener;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.model.OperatorManager;
import com.cynoto.model.OperatorManager.DataChangeListener;

import java.util.ArrayList;
import java.util.List;

public class OperatorContactInfoActiviy extends Activity implements OnItemClickListener, DataChangeListener {
    
    private RecyclerView recyclerView;
    
    private OperatorAdapter adapter;
    
    /**
     * onItemClick indexes this list with adapter positions, so it has to hold the same entries in
     * the same order as the adapter's copy. Both are reassigned together in onCreate and
     * onDataChanged.
     */
    private List<String> operators;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operator_contact);
        UINavigationView navigationView = (UINavigationView)findViewById(R.id.nav);
        navigationView.setTitle(getString(R.string.operator_address_book));
        recyclerView = (RecyclerView) findViewById(R.id.rv_operator_num);
        adapter = new OperatorAdapter();
        
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        
        //初始数据
        operators = OperatorManager.getInstance().getOperators();
        if (operators != null) {
            adapter.setItems(operators);
        }
        // This activity is both the context and the DataChangeListener here; fetched data reaches
        // the list through onDataChanged.
        OperatorManager.getInstance().fetchOperators(this, this);
    }

    
    @Override
    public void onItemClick(View view, int position) {
        // Each entry must contain "_", or index 1 is out of bounds. For example, "name_12345"
        // dials 12345. ACTION_DIAL opens the dialer with the number filled in and needs no call
        // permission; the user places the call there.
        String number = operators.get(position).split("_")[1];
        if (!TextUtils.isEmpty(number)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+number));
            startActivity(intent);
        }
        
    }

    @Override
    public void onDataChanged() {
        operators = OperatorManager.getInstance().getOperators();
        if (operators != null) {
            adapter.setItems(operators);
        }
    }
    
   public static class OperatorAdapter extends RecyclerView.Adapter {
       
       private ArrayList<String> items;//name_num
       
       OnItemClickListener itemClickListener;
       
        /**
         * The list is copied, so later changes to the caller's list appear only after another
         * setItems. notifyDataSetChanged then redraws every row.
         */
        public void setItems(List<String> items) {
            this.items = new ArrayList<String>(items);
            notifyDataSetChanged();
        }
       
       public OperatorViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
           View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_operator_contact, parent, false);
           return new OperatorViewHolder(rootView);
       }
       
       public void setOnItemClickListener(OnItemClickListener listener) {
           itemClickListener = listener;
       }

       @Override
       public int getItemCount() {
           // Zero rows until setItems is first called.
           return items != null ? items.size() : 0;
       }
       
       /**
        * For "name_12345" the name view shows "name" and the number view shows "12345". An entry
        * without "_" throws ArrayIndexOutOfBoundsException. Each bind installs a new click
        * listener that holds this row's position.
        */
       public void bindItem(OperatorViewHolder holder, int position) {
          String item = items.get(position);
          holder.nameView.setText(item.split("_")[0]);
          holder.numberView.setText(item.split("_")[1]);
          holder.rootView.setOnClickListener(new OperatorItemClickListener(this, position));
          // Only the last row shows the bottom line; with 3 items that is position 2.
          if (position == items.size() -1) {
              holder.bottomLine.setVisibility(View.VISIBLE);
          } else {
              holder.bottomLine.setVisibility(View.GONE);
          }
      }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((OperatorViewHolder) holder, position);
        }
       
       /**
        * Looks up the row's views once when the holder is created, so binding only sets their
        * values.
        */
       public static class OperatorViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
           
        private TextView numberView;
           
        private View bottomLine;
        
        private View rootView;

        public OperatorViewHolder(View rootView) {
          super(rootView);
          this.rootView = rootView;
          nameView = (TextView) rootView.findViewById(R.id.tv_operator_name);
          numberView = (TextView) rootView.findViewById(R.id.tv_operator_num);
          bottomLine = rootView.findViewById(R.id.bottom_line);
       }
       
      }
       
  }


    /**
     * A row tapped: the adapter's listener hears its position.
     */
    static class OperatorItemClickListener implements View.OnClickListener {
        private final OperatorAdapter adapter;
        /**
         * Fixed at bind time; when the row is bound again, a new listener replaces this one.
         */
        private final int position;

        OperatorItemClickListener(OperatorAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // When no listener is set, taps are ignored.
            if (adapter.itemClickListener != null) {
                adapter.itemClickListener.onItemClick(v, position);
            }
        }
    }
}
