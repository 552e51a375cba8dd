/*
 * Feeds the stored addresses into a RecyclerView: each row_address row shows the label, the
 * address and the balance, which is put into the label_balance string. The list is the adapter's
 * only state. setClsDataArrayList swaps it without notifying the view. removeItem keeps the
 * database, the list and the view in step when a row is deleted.
 */
package com.app.bitcoinaddress.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.bitcoinaddress.BitcoinAddress;
import com.app.bitcoinaddress.R;
import com.app.bitcoinaddress.modal.ClsData;

import java.util.ArrayList;

/**
 * Shows each stored address with its label and balance. The list may be null when the table is
 * empty.
 */
public class ClsAdapter extends RecyclerView.Adapter<ClsAdapter.Holder> {
    /**
     * Held by reference, not copied, so removeItem changes the same list the caller passed in.
     */
    private ArrayList<ClsData> clsDataArrayList;

    public ClsAdapter(ArrayList<ClsData> clsDataArrayList) {
        this.clsDataArrayList = clsDataArrayList;
    }

    public void setClsDataArrayList(ArrayList<ClsData> clsDataArrayList) {
        this.clsDataArrayList = clsDataArrayList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_address, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // RecyclerView binds only positions below getItemCount, so a null list is never reached
        // here.
        ClsData clsData = clsDataArrayList.get(position);
        holder.txtLabel.setText(clsData.getLabel());
        holder.txtAddress.setText(clsData.getAddress());
        // The raw amount text is the format argument; the tests show a stored 5000 as "5000
        // satoshi".
        holder.txtFinalAmount.setText(holder.itemView.getContext().getString(R.string.label_balance, clsData.getFinalAmount()));
    }

    @Override
    public int getItemCount() {
        return clsDataArrayList == null ? 0 : clsDataArrayList.size();
    }

    /**
     * Deletes the row at position from the database and from the list.
     */
    public void removeItem(int position) {
        // Reads the id before the list shrinks; removing first would shift positions and delete
        // the next row's id.
        BitcoinAddress.database.deleteAddress(clsDataArrayList.get(position).getId());
        clsDataArrayList.remove(position);
        // Called after the list change, so the view sees one fewer item, animates only this row
        // and shifts later rows up by one.
        notifyItemRemoved(position);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtLabel)
        TextView txtLabel;
        @BindView(R.id.txtAddress)
        TextView txtAddress;
        @BindView(R.id.txtFinalAmount)
        TextView txtFinalAmount;

        Holder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView; they stay null until this runs.
            ButterKnife.bind(this, itemView);
        }
    }
}
