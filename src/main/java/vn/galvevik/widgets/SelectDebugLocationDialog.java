/*
 * Debug dialog that lets the user pick one location from a fixed JSON list and saves its latitude
 * and longitude offsets to the app data store. The adapter parses CONFIG with Gson once and tracks
 * the chosen row in selectedIndex. The positive button reads that selection, optionally clears
 * stored data first, stores the offsets, reports the choice through the listener and dismisses.
 * The dialog cannot be cancelled, so that button is its only exit.
 */
package vn.galvevik.widgets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import vn.galvevik.activity.R;
import vn.galvevik.custom.view.BaseDialogFragment;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.data.MyApplication;

public class SelectDebugLocationDialog extends BaseDialogFragment {

    /**
     * Each entry supplies a name shown on a radio row plus dLat and dLng offsets; the first entry
     * has zero offsets and is the default selection.
     */
    public static final String CONFIG = "[{\"name\":\"Vietnam\",\"dLat\":0,\"dLng\":0},{\"name\":\"Myanmar\",\"dLat\":-4.1886,\"dLng\":-9.70738},{\"name\":\"Singapore\",\"dLat\":-19.652651,\"dLng\":-2.002652}]";

    public static final String TAG = "DebugLocation";

    public SelectAdapter mAdapter;

    /**
     * Must be set with setListener before the positive button is pressed, since the click handler
     * calls it unconditionally.
     */
    public Listener mListener;

    public interface Listener {
        void onSelected(DebugLocation selected);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.FragmentDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_debug_location, container);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        CheckBox chkClearCache = view.findViewById(R.id.chk_dialog_clear_cache);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new SelectAdapter();
        recyclerView.setAdapter(mAdapter);

        view.findViewById(R.id.btn_dialog_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chkClearCache.isChecked()) {
                    DataStoreApp dataStore = DataStoreApp.getInstance(context);
                    dataStore.clearData();
                }

                // Clearing runs before the offsets are written, so the new values survive when the
                // clear-cache option is checked.
                DataStoreApp dataStoreApp = MyApplication.getInstance().getDataStoreApp();

                // Offsets are stored as strings; choosing Myanmar stores -4.1886 and -9.70738.
                dataStoreApp.setDeltaLatStore(String.valueOf(mAdapter.getSelected().getdLat()));
                dataStoreApp.setDeltaLngStore(String.valueOf(mAdapter.getSelected().getdLng()));

                mListener.onSelected(mAdapter.getSelected());

                getDialog().dismiss();
            }
        });

        // Neither outside taps nor cancel close the dialog, leaving the positive button as the way
        // out.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);

        return view;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Adding the same fragment twice would throw, so a second show while already attached
            // is ignored; commitAllowingStateLoss lets it be shown even after the host has saved
            // its state.
            if (isAdded())
                return;
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.SelectViewHolder> {

        public List<DebugLocation> locations;
        /**
         * Index into locations of the checked row; starts at 0 so the first config entry is
         * selected before any tap.
         */
        public int selectedIndex = 0;

        private SelectAdapter() {
            super();
            Gson gson = new Gson();
            locations = gson.fromJson(CONFIG, new TypeToken<List<DebugLocation>>() {
            }.getType());
        }

        public DebugLocation getSelected() {
            return locations.get(selectedIndex);
        }

        @Override
        public int getItemCount() {
            return locations.size();
        }

        @Override
        public void onBindViewHolder(@NonNull SelectViewHolder holder, int position) {
            holder.bindView(position);
        }

        @NonNull
        @Override
        public SelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_debug_location, parent, false);
            return new SelectViewHolder(view);
        }

        public class SelectViewHolder extends RecyclerView.ViewHolder {

            private SelectViewHolder(View itemView) {
                super(itemView);
            }

            private void bindView(int position) {
                DebugLocation location = locations.get(position);

                RadioButton cb = (RadioButton) itemView;
                cb.setText(location.getName());
                // Checking a row stores its position and rebinds every row, so the previous radio
                // is unchecked and only one stays checked.
                cb.setChecked(position == selectedIndex);
                cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        selectedIndex = position;
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    public class DebugLocation {

        /**
         * Filled by Gson from the matching JSON keys in CONFIG.
         */
        public String name;
        public float dLat;
        public float dLng;

        public String getName() {
            return name;
        }

        public float getdLat() {
            return dLat;
        }

        public float getdLng() {
            return dLng;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setdLat(float dLat) {
            this.dLat = dLat;
        }

        public void setdLng(float dLng) {
            this.dLng = dLng;
        }
    }
}
