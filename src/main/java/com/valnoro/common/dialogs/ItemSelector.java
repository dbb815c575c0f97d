/*
 * Full-window translucent dialog that lets the user pick one or several strings from a list and
 * returns the picked strings through ItemSelectorListener. Callers set items, initial checked
 * states, title and header before the dialog is created, because onCreate reads them once to build
 * the header and adapter. itemStatus runs parallel to items and holds the selection: clicks change
 * it, getView draws from it, Done is enabled only while some entry is true, and Done sends the
 * items whose entry is true.
 */
package com.valnoro.common.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnoro.common.R;
import com.valnoro.common.utility.Log;

import java.util.ArrayList;

public class ItemSelector extends Dialog {
  private String title, HeaderTitle;
  private Context context;
  private ItemSelectorListener listener;
  private Button backBtn, doneBtn;
  private ListView itemList;
  private ArrayList<String> items;
  private ArrayList<Boolean> itemStatus;
  private boolean isSingleSelection;
  private ArrayAdapter<String> adapter;
  /**
   * Index of the checked item in single-selection mode, or -1 when none; used to uncheck the
   * previous pick.
   */
  private int singleSelIndex;

  public ItemSelector(Context context, boolean isSingleSelection, ItemSelectorListener listener) {
    super(context, android.R.style.Theme_Translucent_NoTitleBar);
    this.listener = listener;
    this.isSingleSelection = isSingleSelection;
    this.context = context;
    items = new ArrayList<>();
    itemStatus = new ArrayList<>();
    singleSelIndex = -1;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.item_selector);
    itemList = (ListView) findViewById(R.id.item_list);
    backBtn = (Button) findViewById(R.id.cancel_btn);
    doneBtn = (Button) findViewById(R.id.done);
    setUIComponents();
    addListeners();
  }

  private void setUIComponents() {
    // Title and header are applied only if set before onCreate; this method reads them just once.
    if(title != null) ((TextView) findViewById(R.id.title)).setText(title);
    // The header is added before the adapter is set at the end of this method, the order that
    // older ListView versions require.
    if(HeaderTitle != null) addHeader(HeaderTitle);
    backBtn.setText(context.getString(R.string.back));
    backBtn.setVisibility(View.VISIBLE);
    doneBtn.setVisibility(View.VISIBLE);
    int choiceType = isSingleSelection?android.R.layout.simple_list_item_single_choice:android.R.layout.simple_list_item_multiple_choice;
    // The adapter shares the items list, and getView sets each row's check mark from itemStatus,
    // so itemStatus must be at least as long as items.
    adapter = new ArrayAdapter<String>(context,choiceType, items){
      @Override
      public View getView(int position, View convertView, ViewGroup parent)
      {
        Log.d("get View Callled===>>>");
        View view =  super.getView(position, convertView, parent);
        CheckedTextView tv = (CheckedTextView) view;
        tv.setTextColor(Color.BLACK);
        tv.setChecked(itemStatus.get(position));
        view.setBackgroundColor(Color.WHITE);
        return view;
      }
    };
    itemList.setAdapter(adapter);
    enableDisableDoneBtn();
  }
  private void addHeader(String title) {
    LayoutInflater infalter = LayoutInflater.from(context);
    View header = infalter.inflate(R.layout.item_list_header, null, false);
    TextView headerTitle = (TextView) header.findViewById(R.id.message_text);
    headerTitle.setText(title);
    itemList.addHeaderView(header);
  }

  private void addListeners() {
    backBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(listener != null)
          listener.onCancel(ItemSelector.this);
      }
    });

    doneBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(listener != null)
          listener.onDone(ItemSelector.this, sendSelectionList());
      }
    });

    itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header rows first; taps on a header are ignored and the rest
        // are shifted down, so with one header, position 3 becomes item index 2.
        if(position <= itemList.getHeaderViewsCount()-1) return;
        int index = position - itemList.getHeaderViewsCount();
        if(isSingleSelection) {
          // Moves the single true entry: the old index is cleared only if one was set, and tapping
          // the current pick keeps it. The whole list is redrawn so the previous row loses its
          // mark.
          if (singleSelIndex != index) {
            if(singleSelIndex>=0) itemStatus.set(singleSelIndex, false);
            itemStatus.set(index, true);
            singleSelIndex = index;
          }
          adapter.notifyDataSetChanged();
        } else {
          // Multi mode flips the entry and updates just the tapped row instead of redrawing the
          // list.
          itemStatus.set(index, !itemStatus.get(index));
          ((CheckedTextView) view).setChecked(itemStatus.get(index));
        }
        enableDisableDoneBtn();
      }
    });
  }

  private void enableDisableDoneBtn() {
    // Starts disabled and selected, then switches to enabled and unselected if any status is true.
    doneBtn.setEnabled(false);
    doneBtn.setSelected(true);
    for(int i=0; i<itemStatus.size(); i++)
      if(itemStatus.get(i)) {
        doneBtn.setEnabled(true);
        doneBtn.setSelected(false);
      }
  }

  /**
   * Keeps item order; items [A, B, C] with status [true, false, true] give [A, C].
   */
  private ArrayList<String> sendSelectionList() {
    ArrayList<String> selItems = new ArrayList<>();
    for(int i=0; i<itemStatus.size(); i++) {
      if(itemStatus.get(i))
        selItems.add(items.get(i));
    }
    return selItems;
  }

  /**
   * The list is kept by reference; a null argument leaves the current list in place.
   */
  public void setItems(ArrayList<String> items) {
    if(items != null)
      this.items = items;
  }

  public void setItemStatus(ArrayList<Boolean> itemStatus) {
    if(itemStatus != null) {
      this.itemStatus = itemStatus;
      if (isSingleSelection) {
        // indexOf(true) finds the first true entry, so for [false, true, true] singleSelIndex ends
        // at 1.
        for (Boolean status : itemStatus)
          if (status) singleSelIndex = itemStatus.indexOf(status);
      }
    }
  }
  public void setTitle(String title) {
    this.title =title;
  }

  public void setHeaderTitle(String headerTitle) {
    this.HeaderTitle = headerTitle;
  }

  public interface ItemSelectorListener {
    void onCancel(ItemSelector selector);
    void onDone(ItemSelector selector, ArrayList<String> selection);
  }

}
