/*
 * Runs a one-to-one support chat for the signed-in user on Firebase Realtime Database, under a
 * "Support" node keyed by the Base64 of the user's stored email. The list view is fed live from
 * that user's "userChats" children through a FirebaseListAdapter, while the send button either
 * pushes a text message or, when an image was picked, chains a database write, a storage upload
 * and a rollback on failure. The field filePath is the shared switch between these modes:
 * onActivityResult sets it and shows the preview, and BackToChat clears it and restores the chat
 * layout. Every send first makes sure a "userDetails" profile exists before writing messages.
 */
package com.lorrator.thestudyias.Activities.ChatSupport;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.custom.DialogLoader;
import com.lorrator.thestudyias.custom.GlideApp;
import com.lorrator.thestudyias.model.ChatSupportModel.ChatSupportModel;
import com.lorrator.thestudyias.model.ChatSupportModel.ChatUserDetailModel;
import com.lorrator.thestudyias.prefmgr.UserPrefManager;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.firebase.ui.database.FirebaseListAdapter;
import com.firebase.ui.database.FirebaseListOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.IOException;

/**
 * Chat screen that reads and writes the current user's support thread and holds the picked-image
 * state between the picker result and the send tap.
 */
public class ChatSupport extends AppCompatActivity {
    ImageButton send_var, img_upload;
    ImageView backbtn, close_icon, preview_image_block;
    EditText msg1;
    UserPrefManager userPrefManager;
    /**
     * Base64 of the stored email, used as the user's child key under "Support"; the Base64
     * alphabet has no '.', which Firebase keys reject and emails usually contain.
     */
    String user_email_key;
    /**
     * Uri of the image picked for sending; null means the next send is a text message, non-null
     * means it is an image upload.
     */
    private Uri filePath = null;
    RelativeLayout tool_lay, preview_lay, image_preview;
    /**
     * Adapter bound to the "userChats" query; started in displayChatMessageVer and stopped in
     * onDestroy so its database listener does not outlive the activity.
     */
    private FirebaseListAdapter<ChatSupportModel> adapter;
    ListView listOfMessage;
    TextView no_conv;
    DialogLoader dialogLoader;
    InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.chat_support);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // FLAG_SECURE stops screenshots and keeps the window content off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        FirebaseApp.initializeApp(this);

        listOfMessage = findViewById(R.id.list);
        dialogLoader = new DialogLoader(ChatSupport.this, "rippleprogress.json");
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        send_var = findViewById(R.id.send_var);
        msg1 = findViewById(R.id.msg1);
        img_upload = findViewById(R.id.img_upload);
        tool_lay = findViewById(R.id.tool_lay);
        preview_lay = findViewById(R.id.preview_lay);
        close_icon = findViewById(R.id.close_icon);
        image_preview = findViewById(R.id.image_preview);
        preview_image_block = findViewById(R.id.preview_image_block);
        backbtn = findViewById(R.id.backbtn);
        no_conv = findViewById(R.id.no_conv);
        userPrefManager = new UserPrefManager(ChatSupport.this);
        // NO_WRAP keeps the encoded email on one line, so the key contains no newline characters.
        user_email_key = Base64.encodeToString(userPrefManager.getUser_email().getBytes(), Base64.NO_WRAP);

        // Needs user_email_key, so it must run after the key is computed above.
        displayChatMessageVer();

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        img_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Request code 1 is the value onActivityResult checks to recognise this picker's
                // result.
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
            }
        });

        close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling the preview drops the picked image and restores the chat list; the
                // typed caption is cleared too.
                BackToChat();
                msg1.setText("");
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });

        send_var.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // With no picked image the tap sends text only, and an empty input field makes it
                // do nothing.
                if (filePath == null) {

                    if (!msg1.getText().toString().isEmpty()) {

                        // A one-time read of "userDetails" decides whether the profile (name,
                        // email, phone) must be written before the first message.
                        FirebaseDatabase.getInstance()
                                .getReference("Support")
                                .child(user_email_key)
                                .child("userDetails")
                                .addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                        // The profile is written only when the node is missing, so
                                        // repeat sends leave an existing profile untouched.
                                        if (!dataSnapshot.exists()) {
                                            FirebaseDatabase.getInstance().getReference("Support")
                                                    .child(user_email_key).child("userDetails")
                                                    .setValue(new ChatUserDetailModel(userPrefManager.getUserName(), userPrefManager.getUser_email(), userPrefManager.getUserPhone()));
                                        }
                                        // Read the input field and push a new instance
                                        // of ChatSupportModel to the Firebase database
                                        FirebaseDatabase.getInstance()
                                                .getReference("Support")
                                                .child(user_email_key)
                                                .child("userChats")
                                                .push()
                                                .setValue(new ChatSupportModel(msg1.getText().toString(),
                                                        userPrefManager.getUserName(), ""));

                                        // After each text message "status" under the profile is
                                        // set to "0"; the image path sets the same value only
                                        // after a successful upload.
                                        FirebaseDatabase.getInstance()
                                                .getReference("Support")
                                                .child(user_email_key).child("userDetails").child("status").setValue("0");
                                        // Clear the input
                                        msg1.setText("");
                                        // Uses the clicked view's window token to close the
                                        // keyboard once the message is written.
                                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                    }

                                    @Override
                                    public void onCancelled(@NonNull DatabaseError databaseError) {

                                    }
                                });
                    }

                } else {
                    // Image path: the same profile check runs first, then uploadImage sends
                    // whatever is in the input field together with the picked file.
                    FirebaseDatabase.getInstance()
                            .getReference("Support")
                            .child(user_email_key)
                            .child("userDetails")
                            .addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                    if (!dataSnapshot.exists()) {
                                        FirebaseDatabase.getInstance().getReference("Support")
                                                .child(user_email_key).child("userDetails")
                                                .setValue(new ChatUserDetailModel(userPrefManager.getUserName(), userPrefManager.getUser_email(), userPrefManager.getUserPhone()));
                                    }

                                    uploadImage();
                                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError databaseError) {

                                }
                            });
                }

            }
        });

    }

    /**
     * Attaches two readers to the same "userChats" node: a value listener that only toggles the
     * empty-conversation label, and the list adapter that renders each message.
     */
    private void displayChatMessageVer() {

        final DatabaseReference checkExist = FirebaseDatabase.getInstance().getReference("Support").child(user_email_key).child("userChats");
        // While no chats exist the label stays visible; the first snapshot with data hides it and
        // the listener detaches itself, so later changes never show the label again.
        checkExist.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                if (!dataSnapshot.exists()) {
                    no_conv.setVisibility(View.VISIBLE);
                } else {
                    no_conv.setVisibility(View.GONE);
                    checkExist.removeEventListener(this);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        // Each child of "userChats" is read into a ChatSupportModel and inflated with the chat
        // item layout, in the query's key order.
        FirebaseListOptions<ChatSupportModel> options = new FirebaseListOptions.Builder<ChatSupportModel>()
                .setLayout(R.layout.list_item_chat_support)
                .setQuery(FirebaseDatabase.getInstance().getReference("Support").child(user_email_key).child("userChats"), ChatSupportModel.class)
                .build();

        // Each item layout holds both a sender block and a receiver block; populateView shows one
        // and hides the other.
        adapter = new FirebaseListAdapter<ChatSupportModel>(options) {
            @Override
            protected void populateView(View v, ChatSupportModel model, int position) {
                TextView messageText, messageUser, messageTime, messageText1, messageUser1, messageTime1;
                RelativeLayout su, rec;
                ImageView abc, abc1, msg_img, msg_img21;

                messageText = v.findViewById(R.id.message_text);
                messageUser = v.findViewById(R.id.message_user);
                messageTime = v.findViewById(R.id.message_time);
                messageText1 = v.findViewById(R.id.message_text1);
                messageUser1 = v.findViewById(R.id.message_user1);
                messageTime1 = v.findViewById(R.id.message_time1);
                su = v.findViewById(R.id.dance1);
                rec = v.findViewById(R.id.dance11);
                abc = v.findViewById(R.id.abc);
                abc1 = v.findViewById(R.id.abc1);
                msg_img = v.findViewById(R.id.msg_img);
                msg_img21 = v.findViewById(R.id.msg_img1);

                // A message counts as the user's own when its sender name equals the stored user
                // name; any other name, such as a support reply, goes to the receiver block.
                if (model.getMessageUserName().equals(userPrefManager.getUserName())) {
                    su.setVisibility(View.VISIBLE);
                    rec.setVisibility(View.GONE);
                    messageUser.setText(model.getMessageUserName());
                    // Visibility is set in both branches because recycled rows may carry the state
                    // of a previous message.
                    if (model.getMessageText().equals("")) {
                        messageText.setVisibility(View.GONE);
                    } else {
                        messageText.setVisibility(View.VISIBLE);
                        messageText.setText(model.getMessageText());
                    }
                    // Formats the stored time as 24-hour hours and minutes, for example 14:05.
                    messageTime.setText(DateFormat.format("HH:mm", model.getMessageTime()));
                    if (model.getMessageImage().equals("")) {
                        msg_img.setVisibility(View.GONE);
                    } else {
                        // messageImage holds the file name set by uploadImage, such as
                        // "<pushKey>.jpg", which is looked up under "SupportImg" in Firebase
                        // Storage.
                        StorageReference userImage = FirebaseStorage.getInstance().getReference().child("SupportImg").child(model.getMessageImage());
                        msg_img.setVisibility(View.VISIBLE);
                        // The image is scaled to fit inside the view without cropping and its
                        // corners are rounded by 15 pixels.
                        RequestOptions myOptions = new RequestOptions()
                                .transforms(new CenterInside(), new RoundedCorners(15));
                        GlideApp.with(ChatSupport.this).load(userImage)
                                .apply(myOptions)
                                .into(msg_img);
                    }
                } else {
                    // Receiver block mirrors the sender block: same empty-string checks for text
                    // and image, with the sender name shown beside the message.
                    su.setVisibility(View.GONE);
                    rec.setVisibility(View.VISIBLE);
                    if (model.getMessageText().equals("")) {
                        messageText1.setVisibility(View.GONE);
                    } else {
                        messageText1.setVisibility(View.VISIBLE);
                        messageText1.setText(model.getMessageText());
                    }
                    messageTime1.setText(DateFormat.format("HH:mm", model.getMessageTime()));
                    messageUser1.setText(model.getMessageUserName());
                    if (model.getMessageImage().equals("")) {
                        msg_img21.setVisibility(View.GONE);
                    } else {
                        StorageReference userImage = FirebaseStorage.getInstance().getReference().child("SupportImg").child(model.getMessageImage());
                        msg_img21.setVisibility(View.VISIBLE);
                        RequestOptions myOptions = new RequestOptions()
                                .transforms(new CenterInside(), new RoundedCorners(15));
                        GlideApp.with(ChatSupport.this).load(userImage)
                                .apply(myOptions)
                                .into(msg_img21);
                    }
                }

            }
        };

        // startListening is what attaches the adapter's database listener; until then the list
        // stays empty.
        listOfMessage.setAdapter(adapter);
        adapter.startListening();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the picker started with request code 1 and carrying a Uri
        // switches the screen into preview mode.
        if (requestCode == 1 && resultCode == RESULT_OK
                && data != null && data.getData() != null) {
            // Stores the Uri so the next send tap takes the image path instead of the text path.
            filePath = data.getData();
            img_upload.setVisibility(View.GONE);
            tool_lay.setVisibility(View.GONE);
            // Hides the toolbar, the image button and the chat list while the preview is open;
            // BackToChat reverses each of these.
            listOfMessage.setVisibility(View.GONE);
            preview_lay.setVisibility(View.VISIBLE);
            image_preview.setVisibility(View.VISIBLE);
            try {
                // Decodes the full image for the preview; an IOException leaves the preview empty
                // but filePath stays set, so sending is still possible.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                preview_image_block.setImageBitmap(bitmap);
            } catch (IOException e) {
                // Log the exception
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends an image message in three chained steps: push a message with an empty image name, then
     * set its messageImage to "<pushKey>.<ext>", then upload the file to
     * "SupportImg/<pushKey>.<ext>". Each step starts only in the previous step's success callback.
     */
    public void uploadImage() {

        // A null filePath makes the call a no-op; the send handler only calls it when an image was
        // picked.
        if (filePath != null) {

            // The progress dialog stays up until one of the terminal callbacks below hides it.
            dialogLoader.showProgressDialog();

            // push() generates a new unique, time-ordered child key, which doubles as the storage
            // file name for the image.
            final DatabaseReference databaseRef =
                    FirebaseDatabase.getInstance()
                            .getReference("Support")
                            .child(user_email_key)
                            .child("userChats").push();

            // The text currently in the input field is sent as the caption; it may be empty, in
            // which case the list hides the text view.
            databaseRef.setValue(new ChatSupportModel(msg1.getText().toString(), userPrefManager.getUserName(), ""), new DatabaseReference.CompletionListener() {
                        @Override
                        public void onComplete(@Nullable DatabaseError databaseError, @NonNull final DatabaseReference databaseReference) {
                            // If the first write fails, nothing was stored, so the screen just
                            // returns to chat mode without an error message.
                            if (databaseError == null) {

                                DatabaseReference dbRef1 = FirebaseDatabase.getInstance()
                                        .getReference("Support")
                                        .child(user_email_key)
                                        .child("userChats")
                                        .child(databaseReference.getKey())
                                        .child("messageImage");
                                // Example: push key "-Nabc" and MIME type image/png give
                                // messageImage "-Nabc.png".
                                dbRef1.setValue(databaseReference.getKey() + "." + getFileExtension(filePath), new DatabaseReference.CompletionListener() {
                                    @Override
                                    public void onComplete(@Nullable DatabaseError databaseError, @NonNull final DatabaseReference databaseReference) {
                                        if (databaseError == null) {
                                            // Here databaseReference points at the "messageImage"
                                            // child, so its parent's key is the push key, giving
                                            // the same name that was written to the database.
                                            final StorageReference sRef = FirebaseStorage.getInstance().getReference("SupportImg")
                                                    .child(databaseReference.getParent().getKey() + "." + getFileExtension(filePath));
                                            // Uploads the picked file directly from its Uri; the
                                            // result decides whether the message is kept or
                                            // deleted.
                                            sRef.putFile(filePath)
                                                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                                        @Override
                                                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                                                            // Image uploaded successfully

                                                            FirebaseDatabase.getInstance()
                                                                    .getReference("Support")
                                                                    .child(user_email_key)
                                                                    .child("userDetails").child("status").setValue("0");
                                                            // On success the dialog closes, preview mode ends
                                                            // (clearing filePath) and the caption field is
                                                            // emptied.
                                                            dialogLoader.hideProgressDialog();
                                                            BackToChat();
                                                            msg1.setText("");
                                                        }
                                                    })
                                                    .addOnFailureListener(new OnFailureListener() {
                                                        @Override
                                                        public void onFailure(@NonNull Exception e) {
                                                            // Error, Image not uploaded
                                                            FirebaseDatabase.getInstance()
                                                                    .getReference("Support")
                                                                    .child(user_email_key)
                                                                    .child("userChats")
                                                                    .child(databaseReference.getParent().getKey()).removeValue();
                                                            dialogLoader.hideProgressDialog();
                                                            // The failure notice is anchored to the back
                                                            // button's view and tinted red; the preview stays
                                                            // open with filePath set so the user can retry.
                                                            Snackbar snackbar1 = Snackbar.make(backbtn, "Failed To Send Message. Please Try Again..",
                                                                    Snackbar.LENGTH_SHORT);
                                                            snackbar1.setBackgroundTint(getResources().getColor(R.color.red_active));
                                                            snackbar1.show();
                                                        }
                                                    })
                                                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                                                        @Override
                                                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                                                        }
                                                    });
                                        } else {
                                            // If writing the image name fails, the dialog closes
                                            // and the screen returns to chat mode; the already
                                            // pushed text entry is left in place.
                                            dialogLoader.hideProgressDialog();
                                            BackToChat();
                                        }
                                    }
                                });
                            } else {
                                // Failure of the initial push: dialog closed and preview
                                // dismissed, with no retry.
                                dialogLoader.hideProgressDialog();
                                BackToChat();
                            }
                        }
                    });
        }
    }

    // UriToFileExtension Function
    public String getFileExtension(Uri uri) {
        // Asks the content resolver for the Uri's MIME type and maps it to an extension, for
        // example image/jpeg to "jpg".
        ContentResolver cR = getContentResolver();
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        return mime.getExtensionFromMimeType(cR.getType(uri));
    }

    /**
     * Leaves image-preview mode: restores the chat controls and clears filePath so the next send
     * is treated as text.
     */
    public void BackToChat() {
        img_upload.setVisibility(View.VISIBLE);
        tool_lay.setVisibility(View.VISIBLE);
        listOfMessage.setVisibility(View.VISIBLE);
        preview_lay.setVisibility(View.GONE);
        image_preview.setVisibility(View.GONE);
        filePath = null;
    }

    @Override
    protected void onDestroy() {
        // Detaches the adapter's database listener before the activity is torn down.
        adapter.stopListening();
        super.onDestroy();
    }
}
