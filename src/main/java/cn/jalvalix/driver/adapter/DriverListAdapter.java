/*
 * RecyclerView adapter that shows one padded TextView per DriverInfo and reports taps, with the
 * tapped row's driver, through OnRecyclerViewItemClickListener. setDriverList swaps in a new list
 * and redraws every row.
 */
package cn.jalvalix.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.module.DriverInfo;

import java.util.List;

/** The drivers an order can be handed to, a row each; a null list shows no rows. */
public class DriverListAdapter extends RecyclerView.Adapter<DriverListAdapter.ViewHolder> {

    private final Context context;
    private List<DriverInfo> driverList;
    private OnRecyclerViewItemClickListener onItemClickListener;

    /**
     * The list is kept by reference; later changes made to it from outside show only after
     * setDriverList or a notify call.
     */
    public DriverListAdapter(Context context, List<DriverInfo> driverList) {
        this.context = context;
        this.driverList = driverList;
    }

    public void setDriverList(List<DriverInfo> driverList) {
        this.driverList = driverList;
        // notifyDataSetChanged redraws all rows, because the new list may differ from the old one
        // in any position.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are built in code rather than from a layout, with padding taken from
        // R.dimen.row_padding.
        TextView textView = new TextView(context);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.row_padding);
        textView.setPadding(padding, padding, padding, padding);
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // RecyclerView binds only positions below getItemCount, so this line is not reached when
        // the list is null.
        final DriverInfo driverInfo = driverList.get(position);
        // driver_row takes name, mobile, distance and orderCount in that order.
        holder.textView.setText(context.getString(R.string.driver_row, driverInfo.name, driverInfo.mobile,
                driverInfo.distance, driverInfo.orderCount));
        // A new listener is set on each bind, so a recycled row reports the driver it shows now,
        // not the one it held before.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is checked at tap time, so one set after binding still receives
                // clicks, and a null listener ignores them.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, driverInfo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return driverList == null ? 0 : driverList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ViewHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, DriverInfo driverInfo);
    }
}
