/*
 * Shows one poem passed in through the launching Intent, with its title in the toolbar, and lets
 * the reader resize the text, switch its typeface, share the app, rate it or open the developer's
 * store page. onCreate binds views in init and reads the saved size and typeface choice from
 * DataStorage. SetEvent then fills in the text and wires the three floating buttons. The FontSize
 * and TextFont fields hold the current choice, and each change is written back to storage so the
 * next poem opens the same way. An interstitial ad is requested at creation and shown, if loaded,
 * on leaving; network actions check isNetworkConnected first and otherwise show a retry dialog.
 */
package talnedex.williamshakespearepoems;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class PoemDetail extends AppCompatActivity {
    Toolbar toolbar1;
    TextView fullpoem;
    FloatingActionButton btnfloating1;
    FloatingActionButton btnfloating2;
    FloatingActionButton btnfloating3;
    Context ctx = this;
    /**
     * Current text size passed to setTextSize, which takes the int as scaled pixels; the buttons
     * keep it between 10 and 36 and persist it under the FontSize key.
     */
    int FontSize;

    AdRequest adRequest ;

    private InterstitialAd mInterstitialAd;

    String txtpoem;
    DataStorage storage;
    boolean isNightMode = false;
    FloatingActionMenu btnfloating ;



    String topic;
    /**
     * false selects montserrat and true selects roboto; persisted under the textFont key.
     */
    boolean TextFont = false;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poem_detail);
        // The completion listener does nothing, and the ad load below is issued straight away
        // without waiting for it.
        MobileAds.initialize(ctx, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        LoadFullScreenAd();

        // init assigns storage, the toolbar, the text view and the buttons, so it must run before
        // any line below that uses them.
        init();

        setSupportActionBar(toolbar1);
        // The poem text read later in SetEvent also comes from these extras, so the launcher must
        // supply both poemname and fullpoem.
        topic = getIntent().getExtras().getString("poemname");
        getSupportActionBar().setTitle(topic);

        toolbar1.setTitleTextColor(Color.parseColor("#FFFFFF"));

        TextFont = Boolean.parseBoolean(storage.read("textFont", 4).toString());
        FontSize = Integer.parseInt(storage.read("FontSize", 1).toString());
        // A stored 0 is treated as no saved size and replaced by the app's default size resource.
        if (FontSize == 0) {
            FontSize = ctx.getResources().getInteger(R.integer.fontsize);
        }
        fullpoem.setTextSize(FontSize);
        SetEvent();
    }

    /**
     * Creates the interstitial and starts loading it with the ad unit id from a string resource;
     * loading is asynchronous, so onBackPressed checks isLoaded before showing it.
     */
    private void LoadFullScreenAd() {


        mInterstitialAd = new InterstitialAd(ctx);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.fullscreen_ad));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

    }
    @Override
    public void onBackPressed() {
        // Leaving happens only when online: offline, the retry dialog appears and the activity
        // stays. Online, a loaded ad is shown and the activity then closes beneath it, so
        // dismissing the ad reveals the previous screen.
        if (isNetworkConnected())
        {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }

            super.onBackPressed();

        } else {
            CheckInternetConnection();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void SetEvent() {

        // Resources.getFont exists only from API 26, so on older devices the layout's default
        // typeface is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            if (!TextFont) {
                Typeface custom_font = getResources().getFont(R.font.montserrat);
                fullpoem.setTypeface(custom_font);
            } else {
                Typeface custom_font = getResources().getFont(R.font.roboto);
                fullpoem.setTypeface(custom_font);
            }

        }

        // The text is taken from the Intent here and shown as is; the size and typeface set above
        // and in onCreate apply to it.
        txtpoem = getIntent().getExtras().getString("fullpoem");
        fullpoem.setText(txtpoem);


        btnfloating1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Upper bound: at 35 one tap gives 36, and at 36 further taps change nothing.
                if (FontSize < 36) {
                    FontSize += 1;
                    fullpoem.setTextSize(FontSize);
                    storage.write("FontSize", FontSize);
                }
            }
        });

        btnfloating2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check is on the value before it is lowered, so 11 becomes 10 and 10 is the
                // smallest size reachable.
                if (FontSize >= 11) {
                    FontSize -= 1;
                    fullpoem.setTextSize(FontSize);
                    storage.write("FontSize", FontSize);
                }
            }
        });


        btnfloating3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if (isNetworkConnected())
                {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=SampleStudio");
                    Intent go_to_market = new Intent(Intent.ACTION_VIEW, uri);
                    // These flags open the store page as a separate document task that is not kept
                    // in the back stack once the user leaves it.
                    go_to_market.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try
                    {
                        startActivity(go_to_market);
                    }
                    catch (ActivityNotFoundException e)
                    {
                        // If no app handles the flagged intent, the same address is opened again
                        // with a plain ACTION_VIEW and no flags.
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/developer?id=SampleStudio")));
                    }
                    Toast.makeText(ctx , "More Apps" , Toast.LENGTH_SHORT).show();
                }
                else
                {
                    CheckInternetConnection();
                }

            }
        });

    }

    private void init() {
        storage = new DataStorage(ctx);
        toolbar1 = findViewById(R.id.toolbar1);
        fullpoem = findViewById(R.id.fullpoem);
        btnfloating = findViewById(R.id.btnfloating);
        btnfloating1 = findViewById(R.id.btnfloating1);
        btnfloating2 = findViewById(R.id.btnfloating2);
        btnfloating3 = findViewById(R.id.btnfloating3);


    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate( R.menu.menus, menu );
        return super.onCreateOptionsMenu(menu);
    }



    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public boolean onOptionsItemSelected( MenuItem item ) {

        // The current TextFont decides the new face, then the flag is flipped and stored so
        // onCreate restores it next time. Example: false shows montserrat, one tap switches to
        // roboto and stores true.
        if (item.getItemId() == R.id.btnchangefont) {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                Toast.makeText(ctx, "Device Not Compatible...", Toast.LENGTH_SHORT).show();
            } else {
                if (!TextFont) {
                    Toast.makeText(ctx, "Roboto", Toast.LENGTH_SHORT).show();
                    Typeface custom_font = getResources().getFont(R.font.roboto);
                    fullpoem.setTypeface(custom_font);
                    TextFont = true;
                }else if (TextFont == true){
                    Toast.makeText(ctx, "montserrat", Toast.LENGTH_SHORT).show();
                    Typeface custom_font = getResources().getFont(R.font.montserrat);
                    fullpoem.setTypeface(custom_font);
                    TextFont = false;
                }
                storage.write("textFont",TextFont);
            }
        }
        else if(item.getItemId() == R.id.btnshare)
        {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The share text ends with a store link built from this app's package name.
            String shareBody = "Hello, I Am Glad To Share The Amazing App. Found By MeHope You Join It Like Me. It Contains Poems Of William Shakespearex \n"+Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName());
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "William Shakespeare Poems");
            intent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(intent, "SHARE"));
            Toast.makeText(ctx , "Share Application" , Toast.LENGTH_SHORT).show();

            // Returning true consumes the share action; the other branches fall through to the
            // superclass result.
            return true;
        } else if (item.getItemId() == R.id.btnrate){

            if (isNetworkConnected()) {
                // The market scheme opens the store app directly; the catch falls back to the web
                // store address when no app handles that scheme.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent go_to_market = new Intent(Intent.ACTION_VIEW, uri);
                go_to_market.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(go_to_market);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                Toast.makeText(ctx , "Rate Application" , Toast.LENGTH_SHORT).show();

            } else {
                CheckInternetConnection();
            }
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Retry re-checks connectivity and reopens the dialog while still offline; once online it just
     * closes, so the user must repeat the action that failed.
     */
    private void CheckInternetConnection() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctx);
        alertDialog.setTitle("Connection Failed");
        alertDialog.setMessage("Check Internet Connection");
        alertDialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (!isNetworkConnected()) {
                    CheckInternetConnection();
                }
            }
        });

        alertDialog.setNegativeButton("okay", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.create().show();
    }

    /**
     * Connected means an active network exists and reports itself connected; no request is sent to
     * test reachability.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

}
