/*
 * A dialog that creates or edits one plan entry (a meal, or an idea when isMeal is false) for a
 * given plan and day, and saves it to the database. The constructor supplies the plan id, day,
 * existing item (null to add) and mode. onCreateView builds the form and prefills the name, time
 * period and calories from the item. Each edit of the name refreshes autocomplete suggestions from
 * stored titles, and the voice button fills the name from speech recognition. Save validates the
 * name, creates or updates the PlanItem, stores it, passes it to the listener and pops the back
 * stack, so setListener must be called before the user can save.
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
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valberen.dietplan.common.db.dao.PlanItemDao;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.util.AnalyticsEvents;
import com.valberen.dietplan.common.util.Constants;
import com.valberen.dietplan.recipe.mealplan.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AddMealFragment extends DialogFragment {

    /**
     * Day index within the plan; it is only used when a new PlanItem is constructed.
     */
    private int day;
    /**
     * True for a meal, false for an idea: it shows or hides the time period spinner and picks the
     * analytics event names.
     */
    private boolean isMeal;
    /**
     * Item being edited, or null when adding; after a first save it holds the new item, so a later
     * save in the same dialog updates it instead of creating another.
     */
    private PlanItem planItem;
    /**
     * Meal time constants in the same order as the spinner labels, so a spinner position maps
     * directly to a stored time period.
     */
    private int[] mealTimes;

    private AutoCompleteTextView nameInput;
    private MealResultListener listener;

    private long planId;
    private FirebaseAnalytics analytics;

    public AddMealFragment(long planId, int day, PlanItem item, boolean isMeal){

        this.planId = planId;
        this.day = day;
        this.planItem = item;
        this.isMeal = isMeal;
        this.planId = planId;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {

        View v = layoutInflater.inflate(R.layout.meal_add_layout, container, false);
        this.analytics = FirebaseAnalytics.getInstance(getActivity());

        // Index i of these labels pairs with mealTimes[i]: position 3, "L - " plus the lunch
        // label, stores Constants.mealLunch, and position 0 stores Constants.mealAllDay.
        String[] mealLabels =  {"Not specific", "B - " + getString(R.string.label_breakfast), "BS - " + getString(R.string.label_snack_morning), "L - " + getString(R.string.label_lunch), "LS - " + getString(R.string.label_snack_afternoon),"D - " + getString(R.string.label_dinner), "DE - " + getString(R.string.label_dessert)};
        this.mealTimes = new int[]{Constants.mealAllDay, Constants.mealBreakfast, Constants.mealSnackMorning, Constants.mealLunch, Constants.mealSnackAfternoon, Constants.mealDinner, Constants.mealDessert};
        AppCompatSpinner spinnerTimePeriod = v.findViewById(R.id.spn_cate);

        //Hide spinner if is idea
        spinnerTimePeriod.setVisibility(isMeal ? View.VISIBLE : View.GONE);

        //Name input autocompletetext
        nameInput = v.findViewById(R.id.et_name);
        // This will provide the basis for our autocomplete functionality
        final ArrayAdapter<String> suggestionAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, new String[0]);

        // Associate the list adapter with the AutoCompleteTextView
        nameInput.setAdapter(suggestionAdapter);

        // Attached a listener to our input so that we can monitor changes the user
        // makes and so that we can refresh our list accordingly.
        nameInput.addTextChangedListener(new TextWatcher() {
            // Runs after every edit, including the setText calls below and voice input, and
            // replaces all suggestions with titles matching the whole current text.
            public void afterTextChanged(Editable s) {
                try{
                    // Any exception from the lookup or adapter is only printed, so the previous
                    // suggestions stay in the list.
                    List<String> names = PlanItemDao.getPlanItemTitles(s.toString());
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

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_item, mealLabels);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spinnerTimePeriod.setAdapter(adapter);

        //Selected item
        if(planItem != null){
            // When editing, the spinner is set to the first position whose meal time equals the
            // item's period; if none matches, the spinner keeps its default first position.
            nameInput.setText(planItem.getTitle());
            for(int i=0; i < mealTimes.length; i++){
                if(mealTimes[i] == planItem.getTimePeriod()){
                    spinnerTimePeriod.setSelection(i);
                    break;
                }
            }
        }else{
            spinnerTimePeriod.setSelection(0);
            nameInput.setText("");
        }

        //Calorie
        EditText caloriesInput = v.findViewById(R.id.calories);
        // A stored count of 0 shows as an empty field, and an empty field is saved back as 0, so
        // the two are treated the same.
        caloriesInput.setText(planItem != null && planItem.getCount() != 0 ? String.valueOf(planItem.getCount()) : "");

        //Click close
        v.findViewById(R.id.bt_close).setOnClickListener(v1 -> onCloseClicked(v1));

        //Click save
        v.findViewById(R.id.bt_save).setOnClickListener(v1 -> onSaveClicked(spinnerTimePeriod, caloriesInput, v1));

        //Voice click
        v.findViewById(R.id.voice_input).setOnClickListener(v1 -> onVoiceClicked(v1));

        return v;
    }

    /**
     * Closes without saving or notifying the listener.
     */
    private void onCloseClicked(View v){
        getFragmentManager().popBackStack();
    }

    private void onSaveClicked(AppCompatSpinner spinnerTimePeriod, EditText caloriesInput, View v){
        // TextUtils.isEmpty only checks length, so a name of spaces passes this check.
        if(TextUtils.isEmpty(nameInput.getText())){
            Toast.makeText(getContext(), "Meal name cannot be empty!", Toast.LENGTH_SHORT).show();
            return;
        }

        //Add new
        String newItem = nameInput.getText().toString();

        // New item: the spinner is hidden for ideas but still reports its position, which is 0
        // after the setup above, so a new idea gets Constants.mealAllDay.
        if(planItem == null){
            this.planItem = new PlanItem(planId, day, newItem);
            planItem.setTimePeriod(mealTimes[spinnerTimePeriod.getSelectedItemPosition()]);
            planItem.setDateAdded(System.currentTimeMillis());

            AnalyticsEvents.logNamedEvent(analytics, isMeal ? "meal_add" : "idea_add");
        }else{
            //Edit
            planItem.setTitle(newItem);
            planItem.setTimePeriod(mealTimes[spinnerTimePeriod.getSelectedItemPosition()]);
            // Editing also resets the added date to the current time.
            planItem.setDateAdded(System.currentTimeMillis());

            AnalyticsEvents.logNamedEvent(analytics, isMeal ? "meal_edit" : "idea_edit");
        }

        // The trimmed text is parsed as a long, e.g. " 250 " becomes 250; text that does not parse
        // throws NumberFormatException here, before save() runs.
        long calories = TextUtils.isEmpty(caloriesInput.getText()) ? 0 : Long.valueOf(caloriesInput.getText().toString().trim());
        planItem.setCount(calories);
        // The item is persisted before the listener receives it.
        planItem.save();

        //Send back
        listener.sendResult(0, planItem);

        // The keyboard is hidden before the dialog is popped, while the focused view still exists.
        hideKeyboard();

        getFragmentManager().popBackStack();
    }

    private void onVoiceClicked(View v){
        startVoiceInput();
    }

    /**
     * Uses the activity's currently focused view for the window token; when nothing has focus
     * there is nothing to hide.
     */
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

        // Request code 100 is the one passed by startVoiceInput; other codes are ignored.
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
        // Asks for free-form recognition in the device's default locale; the result returns
        // through onActivityResult with request code 100.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Say meal name");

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
        // The title feature has to be requested before the dialog's content is set, so it is done
        // right after the dialog is created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    public void setListener(MealResultListener listener){ this.listener = listener; }

    /**
     * Receives the saved item; this dialog always passes request code 0.
     */
    public interface MealResultListener {

        void sendResult(int requestCode, PlanItem item);
    }
}
