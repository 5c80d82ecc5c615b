/*
 * Reads the course id, title and price from the starting intent and shows the title and price. The
 * pay button calls PaymentGateway.pay with those values and the email kept in the default
 * SharedPreferences. A true result shows a toast and closes the screen; false keeps the screen
 * open with a status message, so pay can be pressed again.
 */
package com.lanmenia.english;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import paymentgateway.PaymentGateway;

/**
 * Shows the course to buy and its price, and hands the order to the payment gateway.
 */
public class PaymentGatewayActivity extends AppCompatActivity {
    Intent previntent;
    String courseid, title, price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_gateway);
        previntent = getIntent();
        courseid = previntent.getStringExtra("courseid");
        title = previntent.getStringExtra("title");
        price = previntent.getStringExtra("price");
        TextView ttl = findViewById(R.id.grid_item_label);
        ttl.setText(title);
        TextView amount = findViewById(R.id.price);
        // The price extra is shown after a fixed prefix, so "499" appears as "INR 499".
        amount.setText("INR " + price);
        final TextView status = findViewById(R.id.status);
        Button pay = findViewById(R.id.pay);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When no email has been stored, this reads the default "", so the gateway gets an
                // empty string rather than null.
                String email = PreferenceManager.getDefaultSharedPreferences(PaymentGatewayActivity.this).getString("email", "");
                if (PaymentGateway.pay(courseid, price, email)) {
                    Toast.makeText(PaymentGatewayActivity.this, "Payment successful", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    status.setText("Payment not completed");
                }
            }
        });
    }
}
