/*
 * Shows the bundled privacy-policy page in a WebView and lets the user into PoemContainer only
 * after ticking the accept box while online. Acceptance is stored as isAccept in DataStorage, so
 * later launches without extras skip straight past this screen. When opened with a policy extra of
 * yes, the screen is view-only: the box is shown ticked and locked and the continue button is
 * hidden.
 */
package talnedex.williamshakespearepoems;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class privecy_policy extends AppCompatActivity
{
    Context ctx = this;
    WebView webView;
    CheckBox checkBox;
    Button btncontinue;
    DataStorage storage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privecy_policy);

        storage = new DataStorage(this);

        allocatememory();


        // Extras present means the screen was opened to view the policy rather than during
        // startup; the stored acceptance is only consulted when there are no extras.
        if (getIntent() != null && getIntent().getExtras() != null) {

            if (getIntent().getExtras().getString("policy").equals("yes")) {

                btncontinue.setVisibility(View.GONE);
                checkBox.setChecked(true);
                checkBox.setEnabled(false);
            }
        }else if (Boolean.parseBoolean(storage.read("isAccept", 4).toString())) {
            // Already accepted: go on to the poems and close this screen so back does not return
            // to it.
            startActivity(new Intent(ctx, PoemContainer.class));
            finish();
        }



        // Zoom controls and DOM storage are enabled for the local HTML page loaded from the app's
        // assets.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl("file:///android_asset/williamshakespeare.html");
    }

    private void allocatememory()
    {
        webView = findViewById(R.id.webview);
        checkBox = findViewById(R.id.chkaccept);
        btncontinue = findViewById(R.id.btncontinue);

        btncontinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Acceptance is saved only when the box is ticked and the device is online; an
                // unticked box shows a reminder, and being offline shows the retry dialog.
                if (checkBox.isChecked())
                {
                    if (isNetworkConnected())
                    {
                        storage.write("isAccept", true);
                        startActivity(new Intent(ctx , PoemContainer.class));
                        finish();
                    } else {
                        CheckInternetConnection();
                    }
                } else {
                    Toast.makeText(ctx, "Accept Privacy Policy", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void CheckInternetConnection() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctx);

        // Setting Dialog Title
        alertDialog.setTitle("Connection Failed");

        // Setting Dialog Message
        alertDialog.setMessage("Check Internet Connection");

        alertDialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // The box was ticked before this dialog, so Retry saves acceptance as continue does.
                if (isNetworkConnected())
                {
                    storage.write("isAccept", true);
                    Intent obj = new Intent(ctx, PoemContainer.class);
                    startActivity(obj);
                    finish();
                } else {
                    CheckInternetConnection();
                }
            }
        });

        // okay only dismisses the dialog; the box stays ticked, so continue can be tapped again.
        alertDialog.setNegativeButton("okay", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        alertDialog.create().show();
    }
    /**
     * Online means an active network exists and reports itself connected.
     */
    private boolean isNetworkConnected() {

        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return
                cm.getActiveNetworkInfo() != null &&
                        cm.getActiveNetworkInfo().isConnected();
    }
}
