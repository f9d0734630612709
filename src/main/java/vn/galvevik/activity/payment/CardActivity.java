/*
 * Shows cards through CardAdapter in a one-column grid, with the activity passed as both the
 * context and the item listener. Any item click opens a new AddCardDialog.
 */
package vn.galvevik.activity.payment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.galvevik.activity.BaseActivity;
import vn.galvevik.activity.R;
import vn.galvevik.adapter.CardAdapter;
import vn.galvevik.dialog.AddCardDialog;
import vn.galvevik.listeners.ItemListeners;

public class CardActivity extends BaseActivity implements ItemListeners {
  @BindView(R.id.card_recycler)
  public RecyclerView recyclerCard;
  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_card);
    // Must run after setContentView so that R.id.card_recycler exists; it fills recyclerCard,
    // which the next lines use.
    ButterKnife.bind(this);
    CardAdapter cardAdapter = new CardAdapter(this, this);
    // A span count of 1 makes the grid a single column.
    recyclerCard.setLayoutManager(new GridLayoutManager(this, 1));
    recyclerCard.setAdapter(cardAdapter);
  }

  @Override
  public void onClick(int flag, Object object) {
    // flag and object are not read, so every click builds and shows a new dialog.
    AddCardDialog addCardDialog = AddCardDialog.newInstance();
    addCardDialog.setOnDismissListener((content, flagId, idCard) -> {
    });
    addCardDialog.show(getSupportFragmentManager());
  }
}
