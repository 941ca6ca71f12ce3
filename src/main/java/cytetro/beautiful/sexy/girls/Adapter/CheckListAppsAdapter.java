/*
 * Shows one checkbox row per application stored in shared preferences and keeps the checked
 * application ids in the shared Constants.updatedApplicationList. Binding reads the stored list to
 * get each row's id and name, and it ticks the box when that id is in the shared list; tapping a
 * box adds the id to that list or removes it. The stored list is reloaded through
 * UserSharePreferences on every count, bind and tap, so the rows follow whatever is currently
 * saved.
 */
package cytetro.beautiful.sexy.girls.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cytetro.beautiful.sexy.girls.R;
import cytetro.beautiful.sexy.girls.Utils.Constants;
import cytetro.beautiful.sexy.girls.Utils.UserSharePreferences;

import java.util.ArrayList;

/**
 * Check-list adapter: its rows come from the list in shared preferences, and checked state is kept
 * in Constants.updatedApplicationList.
 */
public class CheckListAppsAdapter extends RecyclerView.Adapter<CheckListAppsAdapter.ViewHolder> {
    Context mContext;
    ArrayList<String> appList;


    public CheckListAppsAdapter(Context mContext) {
        this.mContext = mContext;
        // This holds the same list object as Constants.updatedApplicationList, so checkbox edits
        // made through the constant are visible here.
        appList = Constants.updatedApplicationList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_checkbox, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The box is cleared first because holders are reused; without this, a recycled row would
        // keep the previous row's tick. The loop then ticks it if any entry in appList equals this
        // row's id: with ids [a, c] in the list, only the rows whose id is a or c end up checked.
        holder.chkBoxApplication.setChecked(false);
        for (int i = 0; i < appList.size(); i++) {
            if (appList.get(i).equals(UserSharePreferences.loadSharedPreferencesLogList(mContext).get(position).getApplication_id())) {
                holder.chkBoxApplication.setChecked(true);
            }
        }
        holder.tvApplicationName.setText(UserSharePreferences.loadSharedPreferencesLogList(mContext).get(position).getApplication_name());

    }

    @Override
    public int getItemCount() {
        // The count comes from the stored list, not from appList, which holds only the checked
        // ids.
        return UserSharePreferences.loadSharedPreferencesLogList(mContext).size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvApplicationName;
        CheckBox chkBoxApplication;

        public ViewHolder(View itemView) {
            super(itemView);

            chkBoxApplication = itemView.findViewById(R.id.chkboxApplication);
            tvApplicationName = itemView.findViewById(R.id.tvApplicationName);

            chkBoxApplication.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The checkbox has already toggled itself when this runs, so isChecked() gives
                    // the new state. The contains checks keep each id in the list at most once,
                    // and remove(Object) drops that single entry.
                    if (chkBoxApplication.isChecked()) {
                        if (!Constants.updatedApplicationList.contains(UserSharePreferences.loadSharedPreferencesLogList(mContext).get(getAdapterPosition()).getApplication_id()))
                            Constants.updatedApplicationList.add(UserSharePreferences.loadSharedPreferencesLogList(mContext).get(getAdapterPosition()).getApplication_id());
                    } else {
                        if (Constants.updatedApplicationList.contains(UserSharePreferences.loadSharedPreferencesLogList(mContext).get(getAdapterPosition()).getApplication_id()))
                            Constants.updatedApplicationList.remove(UserSharePreferences.loadSharedPreferencesLogList(mContext).get(getAdapterPosition()).getApplication_id());
                    }

                }
            });

        }
    }
}
