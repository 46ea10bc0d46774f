/*
 * A dialog that adds or edits one shopping list item and its category. The item id and category
 * name travel in the fragment arguments set by setItemAndCategory, and onCreateView reloads the
 * item from the database, so a recreated dialog still edits the same row. The category spinner
 * lists shop category names and is preselected by a case-insensitive name match. Save validates
 * the name, logs an event, updates or creates the ShopItem with the selected category as its tag,
 * tells the listener if one is set and pops the back stack. The voice button fills the name from
 * speech recognition.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valberen.dietplan.common.db.dao.CategoryRepository;
import com.valberen.dietplan.common.db.dao.ShopDao;
import com.valberen.dietplan.common.db.entity.ShopItem;
import com.valberen.dietplan.common.util.AnalyticsEvents;
import com.valberen.dietplan.recipe.mealplan.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AddShoppingItemFragment extends DialogFragment {

    /**
     * Item being edited, loaded by id from the arguments; null means a new item is added on save.
     */
    private ShopItem item;
    /**
     * Category names indexed by spinner position; save reads the chosen category from here, so it
     * must list names in the same order as the spinner labels built below.
     */
    private String[] categories;

    private ResultListener listener;
    private AutoCompleteTextView nameInput;

    private FirebaseAnalytics analytics;
    /**
     * Category name used only to preselect the spinner; null or unmatched leaves the first
     * category selected.
     */
    private String categoryName;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {

        View v = layoutInflater.inflate(R.layout.grocery_add_layout, container, false);
        // Without arguments, item and categoryName both stay null and the dialog adds an item.
        if (getArguments() != null) {
            // When only a category was stored, getLong returns its default 0 and that id is passed
            // to load.
            item = ShopItem.load(ShopItem.class, getArguments().getLong("itemId"));
            categoryName = getArguments().getString("category");
        }

        //Resource
        categories = CategoryRepository.getShopCategoryNames();

        analytics = FirebaseAnalytics.getInstance(getActivity());

        //Spinner
        AppCompatSpinner spinnerCategory = v.findViewById(R.id.spn_cate);

        //Name input autocompletetext
        nameInput = v.findViewById(R.id.et_name);
        // This will provide the basis for our autocomplete functionality
        final ArrayAdapter<String> suggestionAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, new String[0]);
        // Associate the list adapter with the AutoCompleteTextView
        nameInput.setAdapter(suggestionAdapter);
        // Attached a listener to our input so that we can monitor changes the user
        // makes and so that we can refresh our list accordingly.
        nameInput.addTextChangedListener(new TextWatcher() {
            // Runs after every edit, including setText and voice input, and replaces the
            // suggestions with stored shopping titles matching the whole current text; exceptions
            // are only printed.
            public void afterTextChanged(Editable s) {
                try{
                    List<String> names = ShopDao.getAllShopItemTitles(s.toString());
                    // Clear the current list of auto complete suggestions
                    suggestionAdapter.clear();
                    for (String name : names) {
                        // Add each one
                        suggestionAdapter.add(name);
                    }

                    // This will update the drop down list
                    suggestionAdapter.notifyDataSetChanged();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });

        //Adapter
        String[] cateLables =  CategoryRepository.getShopCategoryNames();

        // Spinner labels come from a second call to getShopCategoryNames, separate from the
        // categories array used on save.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_item, cateLables);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spinnerCategory.setAdapter(adapter);
        for(int i = 0; i < categories.length; i++){
            // equalsIgnoreCase returns false for null, so a null categoryName matches nothing and
            // the first entry stays selected.
            if(categories[i].equalsIgnoreCase(categoryName)){
                spinnerCategory.setSelection(i);
                break;
            }
        }

        if(item != null){
            nameInput.setText(item.getTitle());
        }else{
            nameInput.setText("");
        }

        //Click close
        v.findViewById(R.id.bt_close).setOnClickListener(v1 -> onCloseClicked(v1));

        //Click save
        v.findViewById(R.id.bt_save).setOnClickListener(v1 -> onSaveClicked(spinnerCategory, v1));

        //Voice input name
        v.findViewById(R.id.voice_input).setOnClickListener(v1 -> onVoiceClicked(v1));

        return v;
    }

    private void onCloseClicked(View v){
        getFragmentManager().popBackStack();
    }

    private void onSaveClicked(AppCompatSpinner spinnerCategory, View v){
        // The keyboard is hidden first, even when the empty-name check below then stops the save.
        hideKeyboard();

        if(TextUtils.isEmpty(nameInput.getText())){
            Toast.makeText(getContext(), "Item name cannot be empty!", Toast.LENGTH_SHORT).show();
            return;
        }

        //Log event
        AnalyticsEvents.logNamedEvent(analytics, item != null ? "grocery_edit" : "grocery_add");

        //Add new
        String newItem = nameInput.getText().toString();
        // Example: selected position 2 stores categories[2] as the item's tag.
        String category = categories[spinnerCategory.getSelectedItemPosition()];

        if (item != null) {
            item.setTitle(newItem);
            item.setTag(category);
            item.save();
        } else {
            // A new item is saved immediately with the chosen name and category.
            new ShopItem(99999999L, newItem, category).save();
        }

        //Send back; an editor restored after rotation has no listener
        if (listener != null) {
            // No item is passed back, so the receiver has to reload its data to see the change.
            listener.sendResult(0, null);
        }

        getFragmentManager().popBackStack();
    }

    private void onVoiceClicked(View v){
        startVoiceInput();
    }

    private void hideKeyboard() {
        // Check if no view has focus:
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 100:
                if (resultCode == Activity.RESULT_OK && null != data) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (result != null && result.size() > 0) {
                        String spokenText = result.get(0); // Get the first (most likely) result

                        // Set the spoken text to the name input field
                        nameInput.setText(spokenText);
                    }
                }
                break;
        }
    }

    public void startVoiceInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));

        try {
            startActivityForResult(intent, 100);
        } catch (Exception e) {
            // Handle the case where the speech recognition is not supported on the device
            Toast.makeText(getActivity(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /** Kept in the arguments, so an editor restored after rotation still edits this item. */
    public void setItemAndCategory(ShopItem item, String category) {
        // A fresh Bundle replaces any earlier arguments; the id is stored only for an existing
        // item, and this must be called before the fragment is added, since setArguments is not
        // allowed after its state has been saved.
        Bundle args = new Bundle();
        if (item != null) args.putLong("itemId", item.getId());
        args.putString("category", category);
        setArguments(args);
    }

    /**
     * Optional; onSaveClicked skips the callback when it is null.
     */
    public void setListener(ResultListener listener) {this.listener = listener;}

    public interface ResultListener {
        void sendResult(int requestCode, ShopItem shopItem);
    }
}
