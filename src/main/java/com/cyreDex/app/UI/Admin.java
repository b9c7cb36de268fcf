/*
 * An admin screen that saves a wallpaper title and image URL to a database and then posts a local
 * notification. onCreate binds the views and registers this activity as the add button's click
 * handler. The spinner listener keeps selectedCategory current, and onClick reads that value when
 * the button is pressed. A save needs both fields filled and a category other than the "sp"
 * placeholder.
 */
package com.cyreDex.app.UI;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.cyreDex.app.R;

import database.Database;
import database.DatabaseReference;

public class Admin extends AppCompatActivity implements View.OnClickListener {
    public EditText urlInput, titleInput;
    public Spinner categorySpinner;
    public Button addButton;
    /**
     * "sp" is the starting value and the one onClick treats as no category chosen, so saving is
     * refused until the spinner reports another item.
     */
    public String selectedCategory = "sp";
    public Database database;

    /**
     * Reassigned on each save to the newly pushed child, so the reference set in onCreate is
     * replaced before any write.
     */
    public DatabaseReference databaseReference ;

    @Override
    public void onClick(View view) {
        if(view==addButton){
            String title = titleInput.getText().toString().trim();
            String url = urlInput.getText().toString().trim();

            // Both checks run before anything returns, so an empty title and an empty URL each
            // show their own error at once.
            if(title.isEmpty()){
                titleInput.setError("Title is required");
            }
            if(url.isEmpty()){
                urlInput.setError("Url is required");
            }

            if (!title.isEmpty() && !url.isEmpty() ) {

                // With the placeholder still selected, the method returns without a message and
                // without a notification.
                if(!selectedCategory.equals("sp")) {
                    // push() creates a new unique child key, so saving the same title and URL
                    // twice adds two entries instead of overwriting one.
                    databaseReference = database.getReference().child("Wallpaper").child(selectedCategory).push();
                    databaseReference.child("title").setValue(title);
                    databaseReference.child("imageUrl").setValue(url);

                    // The same pair is also written under "General", which gives two records with
                    // different keys.
                    databaseReference = database.getReference().child("General").push();
                    databaseReference.child("title").setValue(title);
                    databaseReference.child("imageUrl").setValue(url);

                    Toast.makeText(this, "Wallpaper Uploaded Successfully", Toast.LENGTH_SHORT).show();

                } else {
                    return;
                }
            } else {
                return;
            }

        }

        //Notification
        final String _2ND_CHANNEL_ID = "n";
        // Notification channels exist only from API 26, and recreating an existing channel id on
        // each save does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel =
                    new NotificationChannel(_2ND_CHANNEL_ID, _2ND_CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, _2ND_CHANNEL_ID);
        notificationBuilder.setContentText("Agega");
        notificationBuilder.setSmallIcon(R.drawable.notification);
        // Auto-cancel removes the notification once the user taps it.
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentText("New Images Added");

        // Show the notification
        NotificationManagerCompat.from(this).notify(999, notificationBuilder.build());

        // Only the URL is cleared, so the title stays filled for the next entry.
        urlInput.setText("");

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin);


        //Admin
        database = Database.getInstance();
        databaseReference = database.getReference().child("Wallpaper").child("Anime");
        titleInput=findViewById(R.id.WallpapertitleInput);
        urlInput=findViewById(R.id.WallpaperImgUrlInput);
        categorySpinner=findViewById(R.id.spinner);

        addButton=findViewById(R.id.addWallpaper);
        addButton.setOnClickListener(this);

        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The selected item is cast to String, so the spinner's items must be strings.
                selectedCategory = (String) adapterView.getItemAtPosition(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }
}
