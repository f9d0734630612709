/*
 * Displays logged entries kept by Singleton. The spinner lists each entry from getListLogger
 * through LoggerAdapter, and picking one shows its data in tvData. ButterKnife.bind must run after
 * setContentView, because the bound fields are looked up in the inflated layout.
 */
package vn.galvevik.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.galvevik.adapter.LoggerAdapter;
import vn.galvevik.delegate.Singleton;
import vn.galvevik.model.LoggerObject;

public class LoggerActivity extends AppCompatActivity {
    @BindView(R.id.logger_spinner_url)
    public Spinner spinnerUrl;
    @BindView(R.id.logger_tv_data)
    public TextView tvData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logger);
        ButterKnife.bind(this);

        // The entries are read once, when the screen is created, and handed to the adapter.
        LoggerAdapter adapter = new LoggerAdapter(this, R.layout.item_spinner_schedule_type, Singleton.getInstance().getListLogger());
        spinnerUrl.setAdapter(adapter);
        spinnerUrl.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The cast assumes every adapter item is a LoggerObject. Android also reports the
                // spinner's initial selection here, so the first entry's data appears as soon as
                // the list is non-empty.
                LoggerObject selectedObject = (LoggerObject) adapterView.getItemAtPosition(i);
                tvData.setText(selectedObject.getData());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
}
