/*
 * Lets a student answer a question with typed text plus picked files, and uploads both as one
 * multipart request. The add-files area opens a system picker, and onActivityResult appends each
 * chosen document's URI, type and name to the shared files list that the adapter displays.
 * onDelete removes entries from that same list. The submit button needs text or at least one file,
 * then reads every attachment into memory through getBytes and readBytes before sending. The
 * question id, text and URL all come from the launching intent's extras.
 */
package com.lorrator.thestudyias.Activities.MyCourse.AnswerSubmit;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.thestudyias.Activities.PdfWebView.WebView;
import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.adapter.AttachmentAdapter;
import com.lorrator.thestudyias.adapter.Listners.AttachmentClickListener;
import com.lorrator.thestudyias.custom.DialogLoader;
import com.lorrator.thestudyias.dialogsheet.CommonDialogSheet;
import com.lorrator.thestudyias.model.CommonModel.CommonResponseModel;
import com.lorrator.thestudyias.model.SubmitAnswerModel.AttachmentDataModel;
import com.lorrator.thestudyias.network.APIClient;
import com.lorrator.thestudyias.prefmgr.UserPrefManager;
import com.google.android.material.snackbar.Snackbar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubmitAnswerActivity extends AppCompatActivity implements AttachmentClickListener {

    ImageView backbtn;
    RelativeLayout questionLay;
    RelativeLayout addFilesLay;
    TextView questionTv;
    EditText etDescription;
    RecyclerView recyclerView;
    Button btn;
    DialogLoader dialogLoader;

    UserPrefManager userPrefManager;
    /**
     * The adapter receives this same list instance, so adding or removing here followed by
     * notifyDataSetChanged is what updates the row. Reassigning the field would cut that link.
     * Positions passed to onDelete index into this list.
     */
    List<AttachmentDataModel> files = new ArrayList<>();
    AttachmentAdapter attachmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_submit_answer);
        // The window flags hide the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        backbtn = findViewById(R.id.backbtn);
        questionLay = findViewById(R.id.questionLay);
        addFilesLay = findViewById(R.id.addFilesLay);
        questionTv = findViewById(R.id.questionTv);
        etDescription = findViewById(R.id.etDescription);
        recyclerView = findViewById(R.id.recyclerView);
        btn = findViewById(R.id.btn);

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        dialogLoader = new DialogLoader(this, "rippleprogress.json");
        userPrefManager = new UserPrefManager(this);

        addFilesLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // The wildcard type lets EXTRA_MIME_TYPES narrow the picker to images, PDF and
                // Word files; a narrower setType here would bypass that list.
                intent.setType("*/*");
                String[] mimeTypes = {"image/*", "application/pdf", "application/msword"};
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                // With multiple selection the chosen URIs can arrive in ClipData rather than
                // getData, which is why onActivityResult checks both.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                // Request code 101 must match the check in onActivityResult, or picks are ignored.
                startActivityForResult(Intent.createChooser(intent, "Select Attachments"), 101);
            }
        });

        // Passing this activity as listener routes the adapter's delete and download callbacks to
        // onDelete and onDownload below.
        attachmentAdapter = new AttachmentAdapter(SubmitAnswerActivity.this, files, this);
        recyclerView.setAdapter(attachmentAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        attachmentAdapter.notifyDataSetChanged();

        questionTv.setText(getIntent().getStringExtra("questionText"));

        questionLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SubmitAnswerActivity.this, WebView.class);
                // The question's URL is forwarded under the key the WebView screen reads,
                // assignment_url.
                intent.putExtra("assignment_url", getIntent().getStringExtra("questionUrl"));
                startActivity(intent);
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission is blocked only when both are empty. For example, blank text with one
                // attached file still goes through.
                if (etDescription.length() <= 0 && files.size() <= 0) {
                    Snackbar snackbar = Snackbar.make(recyclerView, "Please Input Answer", Snackbar.LENGTH_LONG);
                    snackbar.setBackgroundTint(ContextCompat.getColor(SubmitAnswerActivity.this, R.color.red_active));
                    snackbar.show();
                } else {
                    dialogLoader.showProgressDialog();
                    // A missing questionId extra is sent as "0". Both text fields are sent as
                    // plain multipart parts.
                    RequestBody questionBody = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(getIntent().getIntExtra("questionId", 0)));
                    RequestBody answerBody = RequestBody.create(MediaType.parse("multipart/form-data"), etDescription.getText().toString());
                    List<MultipartBody.Part> fileList = new ArrayList<>();
                    // Every attachment is fully loaded into memory before the request starts, so
                    // total memory use grows with the combined file size.
                    for (int i = 0; i < files.size(); i++){
                        byte[] bytes = getBytes(files.get(i).getUri());
                        if (bytes == null) {
                            // An attachment that cannot be read stops the submission.
                            dialogLoader.hideProgressDialog();
                            Snackbar snackbar = Snackbar.make(recyclerView, "Cannot Read " + files.get(i).getFileName(), Snackbar.LENGTH_LONG);
                            snackbar.setBackgroundTint(ContextCompat.getColor(SubmitAnswerActivity.this, R.color.red_active));
                            snackbar.show();
                            return;
                        }
                        // Each part is typed with the MIME type recorded by DocumentFile when the
                        // file was picked.
                        RequestBody fileBody = RequestBody.create(MediaType.parse(files.get(i).getType()), bytes);
                        // All attachments share the form field name "files", and each keeps its
                        // display name as the uploaded filename.
                        MultipartBody.Part fileBodyData = MultipartBody.Part.createFormData("files", files.get(i).getFileName(), fileBody);
                        fileList.add(fileBodyData);
                    }
                    // The call runs asynchronously and sends the stored auth token. Its callbacks
                    // come back on the main thread, so they can touch views directly.
                    APIClient.getInstance().submitAnswer(userPrefManager.getAuthToken(), questionBody, answerBody, fileList).enqueue(new Callback<CommonResponseModel>() {
                        @Override
                        public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                            if (response.isSuccessful()) {
                                // The server reports status as a string code. "1" is success, "4"
                                // forces logout, and any other code shows the server's message.
                                if (response.body().getSuccess().equals("1")) {
                                    CommonDialogSheet dialog = new CommonDialogSheet(SubmitAnswerActivity.this).setColoredNavigationBar(true);
                                    dialog.setView(R.layout.dialog_api_message);
                                    // The dialog cannot be cancelled, so leaving it means pressing
                                    // its button, which also closes this screen.
                                    dialog.setCancelable(false);
                                    View view = dialog.getInflatedView();
                                    TextView mainHeading = view.findViewById(R.id.mainHeading);
                                    TextView subHeading = view.findViewById(R.id.subHeading);
                                    Button btn = view.findViewById(R.id.btn);
                                    mainHeading.setText("Answer Submitted");
                                    subHeading.setText(response.body().getMessage());
                                    btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            onBackPressed();
                                        }
                                    });
                                    dialog.show();
                                } else if (response.body().getSuccess().equals("4")) {
                                    userPrefManager.Logout();
                                    // After logout, finishAffinity closes every activity in this
                                    // task beneath and including this one.
                                    finishAffinity();
                                } else {
                                    Snackbar snackbar = Snackbar.make(recyclerView, response.body().getMessage(), Snackbar.LENGTH_LONG);
                                    snackbar.setBackgroundTint(ContextCompat.getColor(SubmitAnswerActivity.this, R.color.red_active));
                                    snackbar.show();
                                }
                            }
                            // The loader is hidden for every response, including non-2xx ones that
                            // otherwise show nothing.
                            dialogLoader.hideProgressDialog();
                        }

                        @Override
                        public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                            dialogLoader.hideProgressDialog();
                            Snackbar snackbar = Snackbar.make(recyclerView, "Please Try Again", Snackbar.LENGTH_LONG);
                            snackbar.setBackgroundTint(ContextCompat.getColor(SubmitAnswerActivity.this, R.color.red_active));
                            snackbar.show();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and results for any other request code leave the list unchanged.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            // ClipData is checked first because multi-select results use it, and a single pick may
            // arrive only in getData.
            if(data.getClipData() != null) {
                ClipData clipData = data.getClipData();
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    // DocumentFile resolves the type and display name from the content provider.
                    // Picking the same file twice adds it twice, since the list is not
                    // de-duplicated.
                    DocumentFile doc = DocumentFile.fromSingleUri(this, clipData.getItemAt(i).getUri());
                    files.add(new AttachmentDataModel(clipData.getItemAt(i).getUri(), doc.getType(), doc.getName()));
                    attachmentAdapter.notifyDataSetChanged();
                }
            } else if(data.getData() != null) {
                DocumentFile doc = DocumentFile.fromSingleUri(this, data.getData());
                files.add(new AttachmentDataModel(data.getData(), doc.getType(), doc.getName()));
                attachmentAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDownload(String url) {

    }

    @Override
    public void onDelete(int position) {
        // The position must be a valid index into files; the row is removed by index and the whole
        // list is refreshed.
        files.remove(position);
        attachmentAdapter.notifyDataSetChanged();
    }

    /**
     * Returns null if opening or reading the URI throws any exception, which the submit loop
     * reports as an unreadable file. The try-with-resources block closes the stream even on
     * failure.
     */
    private byte[] getBytes(Uri uri) {
        byte[] file = null;
        try {
            ContentResolver resolver = this.getApplicationContext().getContentResolver();
            try (InputStream ist = resolver.openInputStream(uri)) {
                file = readBytes(ist);
            }
        } catch (Exception e){
            return file;
        }
        return file;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1. For example, a 2,500-byte
     * stream might arrive as 1024, 1024 and 452 bytes, giving one 2,500-byte array.
     */
    private byte[] readBytes(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while (-1 != (n = input.read(buffer)))
            output.write(buffer, 0, n);
        return output.toByteArray();
    }
}
