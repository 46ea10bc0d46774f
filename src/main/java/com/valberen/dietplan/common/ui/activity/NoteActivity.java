/*
 * Edits a free-text note stored under the P_ID key in the private "CC_NOTE" SharedPreferences
 * file. The stored text is loaded into the EditText, and each edit updates the noteText field.
 * Only the Save menu item writes noteText back under noteId and then leaves the screen, so backing
 * out without saving discards the changes.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.valberen.dietplan.recipe.mealplan.R;

public class NoteActivity extends BaseActivity {
    private String noteId;
    private String noteText;
    /**
     * Created once in onCreate and reused by every save.
     */
    private SharedPreferences.Editor prefsEditor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.note_layout);

        noteId = getStringExtra("P_ID");
        // Finishing early means no note is read or written under an empty key.
        if(TextUtils.isEmpty(noteId)) {
            finish();
            return;
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_note_recipe);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setSupportActionBar(toolbar);

        SharedPreferences settings = getSharedPreferences("CC_NOTE", Context.MODE_PRIVATE);
        prefsEditor = settings.edit();

        noteId = getStringExtra("P_ID");

        EditText text = findViewById(R.id.note);
        // A missing key yields "", so the first open shows an empty editor. noteText starts equal
        // to the stored value, so saving without edits writes that value back unchanged.
        noteText = settings.getString(noteId, "");
        text.setText(noteText);
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                try{
                    // Only keeps the latest text in the field. Nothing is persisted until Save is
                    // tapped.
                    noteText = editable.toString();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem mi = menu.add(Menu.NONE, 1, Menu.NONE, R.string.label_save);
        mi.setIcon(R.drawable.ic_save_white_24dp);
        mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mi.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Overwrites any earlier note under the same id. apply() writes asynchronously, so
                // the toast and the navigation back do not wait for the disk.
                prefsEditor.putString(noteId, noteText);
                prefsEditor.apply();
                Toast.makeText(NoteActivity.this, "Save successfully!", Toast.LENGTH_SHORT).show();
                // Closes the screen once the note is saved.
                onBackPressed();
                return true;
            }
        });
        return true;
    }
}
