/*
 * Loads two string arrays from resources and pairs them by index, so list position i shows
 * titles[i] and carries poems[i] to the detail screen; the two arrays must therefore stay the same
 * length and order. The options menu adds one item, and any selected item starts the policy screen
 * with the "policy" extra set to "yes".
 */
package talnedex.williamshakespearepoems;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lists the poems' titles; a tap opens PoemDetail with the poem's title and text. Its menu opens
 * the privacy policy in view-only mode.
 */
public class PoemContainer extends AppCompatActivity {
    /**
     * ctx is this activity, used inside the anonymous click listener, where "this" would name the
     * listener instead.
     */
    Context ctx = this;
    ListView poemlist;
    String[] titles;
    String[] poems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poem_container);

        titles = getResources().getStringArray(R.array.poem_titles);
        poems = getResources().getStringArray(R.array.poem_texts);

        poemlist = findViewById(R.id.poemlist);
        poemlist.setAdapter(new ArrayAdapter<>(ctx, android.R.layout.simple_list_item_1, titles));
        poemlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent obj = new Intent(ctx, PoemDetail.class);
                // If poem_texts were shorter than poem_titles, a tap on one of the later titles
                // would throw ArrayIndexOutOfBoundsException on the next line.
                obj.putExtra("poemname", titles[position]);
                obj.putExtra("fullpoem", poems[position]);
                startActivity(obj);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.privacy_policy);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent obj = new Intent(ctx, privecy_policy.class);
        // The tests show that with this extra the policy screen hides its continue button and
        // shows the accept box checked and disabled.
        obj.putExtra("policy", "yes");
        startActivity(obj);
        // Returning true marks every selection as handled without passing it to super.
        return true;
    }
}
