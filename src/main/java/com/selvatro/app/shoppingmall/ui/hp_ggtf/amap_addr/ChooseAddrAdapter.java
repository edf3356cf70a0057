/*
 * Shows a list of addresses in a RecyclerView and tracks one selected row. setData replaces the
 * list and resets the selection to the first row or to none. Tapping a row moves the selection and
 * rebinds every row, so only that row shows the check icon. getCurrentChoosed reads back the
 * selected address, or returns null when no valid row is selected.
 */
package com.selvatro.app.shoppingmall.ui.hp_ggtf.amap_addr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvatro.app.R;
import com.selvatro.app.framework_util.common.OnMultiClickListener;

import java.util.List;

public class ChooseAddrAdapter extends RecyclerView.Adapter<ChooseAddrAdapter.ChooseAddrAdapterHolder> {
    private Context mContext;
    private List<ywAddrInfo> allAddrs;

    public ChooseAddrAdapter(Context _Context) {
        this.mContext = _Context;
    }

    /**
     * -1 means no selection. getCurrentChoosed treats any value outside 0 to size-1 as no
     * selection.
     */
    private int mChoosedPos = -1;

    public synchronized void setData(List<ywAddrInfo> data, boolean isChoosedFirst) {
        allAddrs = data;
        if (isChoosedFirst) {
            // Set even when data is empty or null. In that case getCurrentChoosed returns null,
            // because 0 is not below an item count of 0.
            mChoosedPos = 0;
        } else {
            mChoosedPos = -1;

        }


        notifyDataSetChanged();
    }

    @Override
    public ChooseAddrAdapterHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ChooseAddrAdapterHolder(LayoutInflater.from(mContext).inflate(R.layout.choose_amap_addr_item, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return allAddrs == null ? 0 : allAddrs.size();
    }

    @Override
    public void onBindViewHolder(ChooseAddrAdapterHolder holder, final int position) {
        final ywAddrInfo addr = allAddrs.get(position);

        if (position == mChoosedPos) {
            holder.addr_choosed_icon.setVisibility(View.VISIBLE);
        } else {
            holder.addr_choosed_icon.setVisibility(View.GONE);

        }
        holder.addr_title.setText(addr.address_title);

        holder.addr_content.setText(addr.address_content);

        // A tap stores this row's bound position and rebinds all rows, which hides the icon on the
        // previously selected row.
        holder.itemView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                mChoosedPos = position;

                notifyDataSetChanged();
            }
        });
    }

    public class ChooseAddrAdapterHolder extends RecyclerView.ViewHolder {
        public ChooseAddrAdapterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        @BindView(R.id.addr_choosed_icon)
        View addr_choosed_icon;
        @BindView(R.id.addr_title)
        TextView addr_title;

        @BindView(R.id.addr_content)
        TextView addr_content;
    }

    public ywAddrInfo getCurrentChoosed() {
        if (mChoosedPos >= getItemCount() || mChoosedPos < 0 || allAddrs == null) {
            return null;
        }
        return allAddrs.get(mChoosedPos);
    }

    /**
     * Expects a non-empty list. Unlike getCurrentChoosed it has no guard, so a null or empty list
     * throws.
     */
    public ywAddrInfo getFirstAddr() {
        return allAddrs.get(0);
    }

    public interface ChooseAddrAdapterCb {
        void choosedAddr(ywAddrInfo addr);
    }
}
