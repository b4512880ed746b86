/*
 * Shows a counting ticker for a fixed period, then swaps it for a go button that leads to the
 * privacy-policy screen. A CountDownTimer drives the count through the shared value field, and its
 * finish callback hides the ticker and reveals btn_go. Pressing go waits SPLASH_TIME milliseconds,
 * then moves on only if the device is online. Otherwise a retry dialog appears, and its Retry
 * button makes the same move once the device is connected.
 */
package talnedex.williamshakespearepoems;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.transition.Explode;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;

public class splash_screen extends AppCompatActivity {
    TickerView txtTicker;
    /**
     * Delay in milliseconds between pressing go and the network check.
     */
    int SPLASH_TIME = 100;
    Context ctx = this;
    Button btn_go;
    /**
     * Count shown by the ticker; it is incremented before display, so the first tick shows 1.
     */
    int value = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // Must run before TickerEvents, because onFinish uses btn_go, which is bound here.
        SetEvents();
        TickerEvents();

        // The Explode transition plays when this activity exits, and the flag below hides the
        // status bar for a full-screen splash.
        getWindow().setExitTransition(new Explode());


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void TickerEvents() {

        txtTicker = findViewById(R.id.txtTicker);
        txtTicker.setCharacterList(TickerUtils.getDefaultNumberList());

        // Runs for 5000 ms with a tick every 500 ms, so the ticker rises by one about every half
        // second until onFinish reveals the button.
        CountDownTimer countDownTimer = new CountDownTimer(5000, 500) {
            @Override
            public void onTick(long l) {
                txtTicker.setText("" + ++value);
            }

            @Override
            public void onFinish() {
                btn_go.setVisibility(View.VISIBLE);
                txtTicker.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
    }

    private void SetEvents() {
        btn_go = findViewById(R.id.btn_go);
        btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (isNetworkConnected()) {
                            Intent obj = new Intent(ctx, privecy_policy.class);
                            startActivity(obj);
                            // finish removes the splash so that pressing back on the policy screen
                            // does not return here.
                            finish();
                        } else {
                            CheckInternetConnection();
                        }
                    }
                }, SPLASH_TIME);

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

                if (isNetworkConnected()) {
                    Intent obj = new Intent(ctx, privecy_policy.class);
                    startActivity(obj);
                    finish();
                } else {
                    CheckInternetConnection();
                }
            }
        });

        // okay leaves the user on the splash with the button still visible, so it can be pressed
        // again.
        alertDialog.setNegativeButton("okay", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.create().show();
    }

    /**
     * Online means an active network exists and reports itself connected; no request is sent to
     * test reachability.
     */
    private boolean isNetworkConnected() {

        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return
                cm.getActiveNetworkInfo() != null &&
                        cm.getActiveNetworkInfo().isConnected();
    }
}
