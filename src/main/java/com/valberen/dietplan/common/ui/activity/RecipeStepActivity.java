/*
 * Shows a recipe's directions one step at a time, with back and next controls and a play button
 * that reads the current step aloud through TextToSpeech. The steps arrive as a JSON list of
 * strings in the data extra. currentStep is 1-based and indexes steps at currentStep - 1. Each
 * navigation rewrites both the step counter and the step text.
 */
package com.valberen.dietplan.common.ui.activity;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valberen.dietplan.common.ui.util.FadeAnimator;
import com.valberen.dietplan.common.ui.util.MenuTinter;
import com.valberen.dietplan.recipe.mealplan.R;

import java.util.List;
import java.util.Locale;

public class RecipeStepActivity extends BaseActivity {

    private String recipeTitle;
    private List<String> steps;
    /**
     * Static, so the value is shared by all instances of this activity and reassigned in each
     * onCreate.
     */
    private static int stepCount = 1;
    private int currentStep = 1;
    private TextView statusView;
    private TextToSpeech tts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stepper_text);

        recipeTitle = getStringExtra("P_TITLE");

        String json = getStringExtra("data");
        Gson gson = new GsonBuilder().create();
        // Parsed with the raw List type; each element is later read back as a String, so the JSON
        // array must hold strings.
        steps = gson.fromJson(json, List.class);
        stepCount = steps.size();

        setupToolbar();
        setupControls();
    }

    private void setupToolbar() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(recipeTitle);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        MenuTinter.apply(this);
    }

    private void onNavigationClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        tts.shutdown();
        super.onDestroy();
    }

    private void setupControls() {

        statusView = findViewById(R.id.status);

        findViewById(R.id.lytBack).setOnClickListener(this::onPreviousClick);
        findViewById(R.id.lyt_next).setOnClickListener(this::onNextClick);
        findViewById(R.id.play).setOnClickListener(this::onPlayClick);

        // The step_of format gets the current and total counts, for example 1 and 5 for the first
        // of five steps.
        String stepsText = String.format(getString(R.string.step_of), currentStep, stepCount);
        ((TextView) findViewById(R.id.tvSteps)).setText(stepsText);
        statusView.setText(steps.get(currentStep - 1));

        tts = new TextToSpeech(getApplicationContext(), this::onTtsInit);
    }

    private void onPreviousClick(View view) {
        goToPreviousStep(currentStep);
    }

    private void onNextClick(View view) {
        goToNextStep(currentStep);
    }

    private void onPlayClick(View view) {
        speakCurrentStep();
    }

    private void onTtsInit(int status) {

        // Any status other than ERROR sets US English as the spoken language.
        if (status != TextToSpeech.ERROR) {
            tts.setLanguage(Locale.US);
        }
    }

    private void speakCurrentStep() {
        CharSequence text = statusView.getText();
        // Reads back the text on screen, so it speaks whichever step is displayed; QUEUE_FLUSH
        // drops anything still being spoken.
        tts.speak(text.toString(), TextToSpeech.QUEUE_FLUSH, null);
    }

    private void goToNextStep(int position) {

        // At the last step the index stays put and no fade runs, but both texts are still
        // rewritten. For example, with 5 steps, position 5 leaves currentStep at 5.
        if (position < stepCount) {

            currentStep = position + 1;
            FadeAnimator.fadeIn(statusView);
        }

        String stepsText = String.format(getString(R.string.step_of), currentStep, stepCount);
        ((TextView) findViewById(R.id.tvSteps)).setText(stepsText);
        statusView.setText(steps.get(currentStep - 1));
    }

    private void goToPreviousStep(int position) {

        // Mirrors goToNextStep: at step 1 nothing moves, so currentStep never falls below 1 and
        // the list index never goes negative.
        if (position > 1) {

            currentStep = position - 1;
            FadeAnimator.fadeIn(statusView);
        }

        String stepsText = String.format(getString(R.string.step_of), currentStep, stepCount);
        ((TextView) findViewById(R.id.tvSteps)).setText(stepsText);
        statusView.setText(steps.get(currentStep - 1));
    }

}
