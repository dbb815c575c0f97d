/*
 * Shows a dialog that lists the languages of LocaleManager.Languages as single-choice rows, with
 * the current locale checked, using the app's applied theme and a slide animation. A row click
 * goes from the view holder to the adapter's listener and then to the dialog. For a different row,
 * the dialog applies that locale to the application base context, dismisses itself and then calls
 * its own Listener so the caller can react.
 */
package com.valnoro.tasksys.locale.picker

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valnoro.common.manager.ApplicationManager
import com.valnoro.common.manager.locale.LocaleManager
import com.valnoro.tasksys.R
import com.valnoro.tasksys.ValnoroAppManager
import com.valnoro.tasksys.databinding.DialogLocalePickerBinding

class LocalePicker(context: Context, val listener: Listener): Dialog(context, ValnoroAppManager.getInstacne().appliedTheme) {

    interface Listener{
        fun onLocaleChanged();
    }

    lateinit var mBinding : DialogLocalePickerBinding;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_locale_picker, null, false);
        setContentView(mBinding.root);

        window?.let {
            it.attributes?.windowAnimations = R.style.Slide_Up_Down_Anim;
        }


        mBinding.toolbar.setNavigationOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss();
            }
        });


        // The label list is filled in enum order, so an adapter position also works as an index
        // into langEnum when the chosen locale is applied.
        var langEnum = LocaleManager.Languages.values();
        var langList = ArrayList<String>();

        var curLocale = LocaleManager.getLocale(context);
        // Stays -1 if no language matches the current locale, and then no row starts checked; if
        // several matched, the last one would win.
        var selItemIndex = -1;

        for(i in 0..langEnum.size-1){
            var locale = langEnum[i].locale;
            var displayLang = langEnum[i].displayLanguage;

            langList.add(displayLang);

            if(LocaleManager.compareIfEqual(locale, curLocale)){
                selItemIndex = i;
            }
        }

        mBinding.localeList.layoutManager = LinearLayoutManager(context);
        mBinding.localeList.adapter = Adapter(langList, selItemIndex, object : Adapter.Listener{
            override fun onItemClicked(position: Int) {
                // A click on the row checked when the dialog opened is ignored, so the dialog
                // stays open; selItemIndex keeps its initial value even after the adapter moves
                // its own selection.
                if(position > -1){
                    if(position != selItemIndex) {

                        LocaleManager.setLocale(ApplicationManager.getInstacne().baseContext, langEnum[position].locale);

                        // Dismissal is requested before the callback runs.
                        dismiss();
                        listener.onLocaleChanged();
                    }
                }
            }
        });
    }


    /**
     * Holds the row labels and the checked index; row clicks change selectedIndex and every bind
     * reads it.
     */
    class Adapter(val items: List<String>, var selectedIndex : Int, val listener: Listener) : RecyclerView.Adapter<Adapter.LocaleItemVH>(){

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocaleItemVH {
            val inflater = LayoutInflater.from(parent.context);
            return LocaleItemVH(inflater, parent);
        }

        override fun getItemCount(): Int {
            return items.size;
        }

        override fun onBindViewHolder(holder: LocaleItemVH, position: Int) {
            holder.bindContent(items[position], position);
        }

        interface Listener{
            fun onItemClicked(position: Int);
        }

        inner class LocaleItemVH(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.simple_list_item_single_choice, parent, false)){

            val singleCheck : RadioButton;

            init{
                singleCheck = itemView.findViewById<View>(R.id.single_choice_text) as RadioButton;
            }

            fun bindContent(item: String, position: Int){
                singleCheck.text = item;
                singleCheck.setOnClickListener(null);
                // Example: with selectedIndex 2, only the row bound at position 2 is checked and
                // every other bound row is unchecked, which keeps recycled holders from showing a
                // stale check.
                singleCheck.isChecked = selectedIndex == position
                singleCheck.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The check mark moves and all rows are rebound before the dialog decides
                        // whether to act, so it moves even for a click the dialog ignores;
                        // position is the value captured at the last bind.
                        selectedIndex = position;
                        notifyDataSetChanged();
                        listener.onItemClicked(position);
                    }
                });
            }

        }
    }


}
