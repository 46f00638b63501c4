/*
 * Binds a list of RoleItem entries to grid cells inflated from item_role. Each bind sets the
 * cell's icon and name from the item and installs a click listener that passes the bound position
 * to the public onItemClickListener field, which may be set or replaced at any time because it is
 * read only when a tap happens.
 */
package com.gallanex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.leyou.vice.changer.R;
import com.m2c.studio.game.RoleItem;

import java.util.List;

/**
 * The role grid's cells: icon and name; a tap tells onItemClickListener the role's index.
 */
public class RoleAdapter extends RecyclerView.Adapter<RoleAdapter.RoleHolder> {
    public interface OnItemClickListener {
        void onItemClick(int i);
    }

    /**
     * Checked for null at tap time, so taps made before it is set do nothing.
     */
    public OnItemClickListener onItemClickListener;
    private final Context context;
    /**
     * Kept by reference; getItemCount reads its size on each call, so the grid shows changes to
     * this list only after a notify call.
     */
    private final List<RoleItem> roles;

    public RoleAdapter(Context context, List<RoleItem> roles) {
        this.context = context;
        this.roles = roles;
    }

    @Override
    public RoleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RoleHolder(LayoutInflater.from(context).inflate(R.layout.item_role, parent, false));
    }

    @Override
    public void onBindViewHolder(RoleHolder holder, final int position) {
        RoleItem role = roles.get(position);
        holder.icon.setImageResource(role.getIcon());
        holder.name.setText(role.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reports the position captured when this cell was last bound.
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return roles.size();
    }

    static final class RoleHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        RoleHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_role);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
