/*
 * Lets the user edit one notebook note through a title field and an HTML page in a WebView. The
 * page hosts a rich-text editor and a tag input and is built in code from the view model's note.
 * onActivityCreated reads the arguments into the edit view model, fills the title, registers
 * observers, shows the toolbar buttons and builds the page, in that order. Saving reads the note
 * text and tags back out of the page with a JavaScript call, stores them in the edit view model
 * and asks it to create or update the note; its completion events update the shared list and close
 * the editor. The activity-scoped list view model carries state shared with the notebook list, and
 * the page calls back through a JavaScript interface to mark the note dirty or snapshot its
 * contents.
 */
package com.garritec.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.garritec.R;
import com.garritec.bean.Notebook;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.customcontrol.webview.CustomWebview16Above;
import com.garritec.databinding.FragmentMynotebookEditBinding;
import com.garritec.listeners.GoBackInterface;
import com.garritec.ui.activity.MyNotebookPopupActivity;
import com.garritec.ui.activity.ParentActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.MyNotebookEditViewModel;
import com.garritec.viewmodel.MyNotebookListViewModel;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements GoBackInterface so the host activity can route back presses to goBack while this
 * fragment is registered, which happens in onResume.
 */
public class MyNotebookEditFragment extends Fragment implements GoBackInterface {
    public static final String TAG = "MyNotebookEdit";
    private QbankApplication qbankApplication;
    /**
     * Set in onCreate and again in onActivityCreated; on tablets finishing does not pop the back
     * stack, the Cancel button is shown and note drag is turned off.
     */
    private boolean isTablet;
    /**
     * Scoped to the activity, so its flags, events and savedNotebook snapshot are shared with the
     * notebook list; editViewModel is scoped to this fragment only.
     */
    private MyNotebookListViewModel listViewModel;
    private MyNotebookEditViewModel editViewModel;
    /**
     * Same view as binding.webview, null until buildWebView assigns it, which
     * fetchNotebookDataFromJS checks before calling into the page.
     */
    private CustomWebview16Above webView;
    private FragmentMynotebookEditBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            // The application supplies the API service for the edit view model and the
            // subscription whose qbank id picks an extra stylesheet in buildWebView.
            qbankApplication = CommonUtils.getApplicationContext(getActivity());
            isTablet = CommonUtils.isTablet(getActivity());
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentMynotebookEditBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() == null) {
            return;
        }
        ((ParentActivity) getActivity()).setCurrentFragment(TAG);
        // Keyed by the class name and tied to this fragment, so it survives rotation and keeps the
        // note being edited.
        editViewModel = ViewModelProviders.of(this).get(MyNotebookEditViewModel.class.getCanonicalName(), MyNotebookEditViewModel.class);
        editViewModel.initializeApiService(qbankApplication.getApiService());
        listViewModel = ViewModelProviders.of(getActivity()).get(MyNotebookListViewModel.class.getCanonicalName(), MyNotebookListViewModel.class);
        if (getArguments() != null) {
            // The passed note is copied only on first creation; after a rotation
            // savedInstanceState is non-null and the surviving view model already holds the edited
            // note, which copying again would overwrite.
            if (savedInstanceState == null && getArguments().containsKey("NOTEBOOK_TO_EDIT")) {
                editViewModel.notebookToSave = getArguments().getParcelable("NOTEBOOK_TO_EDIT");
                editViewModel.setNotebookForEdit();
            }
            // The mode is reapplied on every creation and mirrored into the list view model's
            // currentNotebookScreen so the list side knows which edit screen is open.
            if (getArguments().containsKey("IS_CREATE_NEW_MODE")) {
                editViewModel.currentEditMode = getArguments().getBoolean("IS_CREATE_NEW_MODE") ?
                        MyNotebookEditViewModel.EditMode.CREATE_NEW_NOTE :
                        MyNotebookEditViewModel.EditMode.EDIT_EXISTING_NOTE;
                listViewModel.currentNotebookScreen = editViewModel.currentEditMode == MyNotebookEditViewModel.EditMode.CREATE_NEW_NOTE ?
                        QbankEnums.NotebookScreen.EDIT_CREATE_NEW_NOTE :
                        QbankEnums.NotebookScreen.EDIT_EXISTING_NOTE;
            }
        }

        isTablet = CommonUtils.isTablet(getActivity());
        // Entering the editor turns off the list's add-content and retain modes.
        listViewModel.isAddContentHereMode = false;
        listViewModel.isRetainNotebookMode = false;

        if (isTablet) {
            //Disable long press & drag & drop for notebook while editing note.
            listViewModel.setNoteListLongPressDragEnableEvent.setValue(false);
        }

        // Binds the layout's loading state to the view model's isLoading value.
        binding.setIsLoading(editViewModel.isLoading);
        binding.title.requestFocus();
        // A default Untitled title is left out of the field so the user starts with it empty; the
        // TextWatcher treats an empty field as Untitled again.
        if (!editViewModel.notebookForEdit.getTitle().equals("Untitled")) {
            binding.title.setText(editViewModel.notebookForEdit.getTitle());
        }

        // In search mode the highlighted title from the list view model replaces the plain title
        // set just above.
        if (listViewModel.isSearchMode.get()) {
            binding.title.setText(
                    listViewModel.highlightNoteTitle(editViewModel.notebookForEdit.getTitle(), false, false));
        }

        // Puts the cursor after the last character so typing continues the title.
        if (binding.title.getText() != null) {
            binding.title.setSelection(binding.title.getText().length());
        }

        // The title is filled before initObservers adds the TextWatcher, so setting it above never
        // marks the note dirty.
        initObservers();
        displayToolBarIcons();
        buildWebView();
    }

    private void initObservers() {
        binding.title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String noteTitle = editable.toString();
                // An empty field compares as Untitled, so clearing a title that was Untitled is
                // not a change. Example: saved title Untitled, user types A, and A differs from
                // Untitled, so the note becomes dirty.
                noteTitle = noteTitle.isEmpty() ? "Untitled" : noteTitle;

                // The flag is only ever set here, never cleared, so typing and then restoring the
                // original title still counts as a change.
                if (!editViewModel.isNotebookDirty &&
                        !noteTitle.equals(editViewModel.notebookToSave.getTitle())) {
                    editViewModel.isNotebookDirty = true;
                }
            }
        });

        editViewModel.exception.observe(getViewLifecycleOwner(), new Observer<CustomException>() {
            @Override
            public void onChanged(CustomException e) {
                // Only one custom dialog shows at a time; an error arriving while another is open
                // is not shown.
                if (!CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager())) {
                    if (e != null) {
                        CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                        // User-facing errors get an OK-only dialog with their own message and
                        // optional title; technical errors use the dialog's generic
                        // technical-error form.
                        if (!e.isTechnicalError()) {
                            customDialogFragment.setPositiveButtonText(CustomDialogFragment.OK);
                            if (!CommonUtils.isNullOrEmpty(e.getTitle())) {
                                customDialogFragment.setTitle(e.getTitle());
                            }
                            customDialogFragment.setMessage(e.getMessage());
                            customDialogFragment.setDisplayNegativeButton(false);
                        } else {
                            customDialogFragment.setShowTechnicalErrorDialog(true);
                        }
                        customDialogFragment.show(getFragmentManager());
                    }
                }
            }
        });

        editViewModel.onUpdateNoteComplete.observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                // Without a snapshot the edited note itself goes into the local list; with one,
                // the allNotebookMap entry under the snapshot's id is updated from the edited
                // note.
                if (listViewModel.savedNotebook == null) {
                    editViewModel.updateLocalNotebook(editViewModel.notebookForEdit);
                } else {
                    Notebook existingNotebook = listViewModel.allNotebookMap.get(listViewModel.savedNotebook.getId());
                    editViewModel.updateLocalNotebook(existingNotebook, editViewModel.notebookForEdit);
                }
                finishFragment(getActivity(), editViewModel.notebookForEdit.getId());
            }
        });

        editViewModel.onCreateNoteComplete.observe(getViewLifecycleOwner(), new Observer<Notebook>() {
            @Override
            public void onChanged(Notebook serverNoteResponse) {
                // A created note is written locally from the server response; when a snapshot
                // exists, the local entry is updated only if allNotebookMap already holds the
                // note's id.
                if (listViewModel.savedNotebook == null) {
                    editViewModel.updateLocalNotebook(serverNoteResponse);
                } else if (listViewModel.allNotebookMap.containsKey(editViewModel.notebookForEdit.getId())) {
                    Notebook existingNotebook = listViewModel.allNotebookMap.get(editViewModel.notebookForEdit.getId());
                    editViewModel.updateLocalNotebook(existingNotebook, serverNoteResponse);
                }
                // Finishes with notebookToSave's id, whereas the update path finishes with
                // notebookForEdit's id.
                finishFragment(getActivity(), editViewModel.notebookToSave.getId());
            }
        });

        listViewModel.onSelectAnotherNoteWhileEdit.observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                // Picking another note while editing acts like Cancel: close at once if nothing
                // changed, otherwise ask whether to save.
                goBackForCancel();
            }
        });

        listViewModel.onDeleteNoteWhileEditEvent.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isDeleteNewNote) {
                // Every delete event clears focus and the list's resume data, but only a deleted
                // new note closes the editor here.
                clearViewFocus();
                listViewModel.clearResumeNotebookData();

                if (isDeleteNewNote) {
                    finishFragmentDiscardNote(editViewModel.notebookForEdit.getId());
                }
            }
        });

        listViewModel.displaySaveNotePopup.observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                // Marked dirty first so that the popup's Save choice submits the note instead of
                // only closing.
                editViewModel.isNotebookDirty = true;
                showSaveNotePopup();
            }
        });
    }

    /**
     * Builds the editor page as one HTML string and loads it with the asset folder as base URL, so
     * the relative script, stylesheet and MathJax paths resolve to bundled assets.
     */
    private void buildWebView() {
        webView = binding.webview;
        if (getActivity() instanceof MyNotebookPopupActivity && isTablet) {
            // Only in the popup activity on tablets: on each layout pass while the WebView has
            // focus, a visible frame as tall as the root means the keyboard is closed, and the
            // page's tag container loses focus.
            binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (getView() != null && binding.webview.isFocused()) {
                        Rect r = new Rect();
                        binding.getRoot().getWindowVisibleDisplayFrame(r);
                        // Example: root 800 px and visible frame 500 px gives 300, so the keyboard
                        // is up and nothing happens; a visible frame of 800 px gives 0 and focus
                        // is cleared.
                        int heightDiff = binding.getRoot().getHeight() - r.height();
                        //keyboard shown if heightDiff > 0
                        if (heightDiff <= 0) {
                            webView.evaluateJavascript("clearTagContainerFocus()", null);
                        }
                    }
                }
            });
        }

        // Zoom settings work with the viewport meta tag below, which allows scaling up to 3.5
        // times.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAllowFileAccess(true);

        webView.setInitializeActionModeWithNoMenu(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true for every request keeps the WebView on this page; links inside a
                // note are not followed.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Sizing the edit area needs the page's elements, so it runs only after loading
                // finishes.
                view.evaluateJavascript("setNotebookEditAreaHeight()", null);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Shows a JavaScript alert from the page as a native dialog; the result is
                // confirmed at once, so the script goes on without waiting for OK.
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setMessage(message);
                builder.setPositiveButton("OK", null).create();
                builder.show();
                result.confirm();
                return true;
            }
        });

        Notebook notebook = editViewModel.notebookForEdit;

        StringBuilder markup = new StringBuilder();
        // jQuery is loaded before the Bootstrap, tags-input and Summernote scripts that extend it.
        markup.append("<!DOCTYPE html><html><head>");
        markup.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=3.5, user-scalable=yes\">");
        markup.append("<link rel=\"stylesheet\" href=\"webFontAwesome/fontawesome-all.min.css\"/>");
        markup.append("<script type=\"text/javascript\" src=\"jquery-3.1.1.min.js\"></script>");

        markup.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"bootstrap.min.css\">");
        markup.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"bootstrap-tagsinput.css\">");
        markup.append("<link rel=\"stylesheet\" type=\"text/css\" href='").append(CommonUtils.getTableMediaCssPath(binding.getRoot().getContext())).append("'>");
        markup.append("<script type=\"text/javascript\" src=\"bootstrap.min.js\"></script>");
        markup.append("<script type=\"text/javascript\" src=\"bootstrap-tagsinput.min.js\"></script>");

        markup.append("<script type=\"text/javascript\" src=\"common.js\"></script>");
        markup.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"mynotebook.css\">");
        markup.append("<script type=\"text/javascript\" src=\"mynotebook.js\"></script>");

        markup.append("<script type=\"text/javascript\" src = \"MathJax/MathJax.js?config=TeX-AMS-MML_HTMLorMML\"></script>");
        markup.append("<script type=\"text/javascript\" src = \"MathJax/extensions/mml3jax.js\"></script>");

        // One subscription's qbank id adds a further stylesheet to the page.
        if (qbankApplication.getSubscription().getqBankId() == QbankEnums.QBANK_ID.NCLEX_MED_MATH.getQbankId()) {
            markup.append("<link rel=\"stylesheet\" type=\"text/css\" href='").append(CommonUtils.getMedMathCssPath(binding.getRoot().getContext())).append("'>");
        }

        // Hides MathJax's status messages and its right-click math menu.
        markup.append("<script type=\"text/x-mathjax-config\">MathJax.Hub.Config({ messageStyle : \"none\",showMathMenu: false });</script>");
        markup.append("<script src=\"summernote-0.8.16/summernote.min.js\"></script>");
        markup.append("<link href=\"summernote-0.8.16/summernote.min.css\" rel=\"stylesheet\">");

        // Declares a global options object that the ready handler passes to summernote(); emptying
        // the image, link and air popovers means no floating toolbars appear over the text.
        markup.append("<script type=\"text/javascript\">const options = {\n")
                .append("        minHeight: null,\n")
                .append("        maxHeight: null,\n")
                .append("        focus: true,\n")
                .append("        disableGrammar: true,\n")
                .append("        spellCheck: false,\n")
                .append("        airMode: false,\n")
                .append("        placeholder: 'write a note...',\n")
                .append("        popover: {")
                .append("            image: [],")
                .append("            link: [],")
                .append("            air: []")
                .append("            },\n");

        markup.append("        toolbar: [")
                .append("            ['style', ['bold', 'italic', 'underline']],")
                .append("            ['font', ['strikethrough','removeFormat']],")
                .append("            ['fontsize', ['fontsize']],")
                .append("            ['color', ['backcolor']],")
                .append("            ['view',['undo','redo']],")
                .append("            ['para', ['ul', 'ol']],")
                .append("            ],\n");

        // colors are the choices for the backcolor button and fontSizes the choices for the
        // fontsize button in the toolbar above.
        markup.append("        colors: [['#FFFF00','#B2FF59','#85FEFF','#FCB1CB','#FFAC00']],\n")
                .append("        fontSizes: ['8', '9', '10', '11', '12', '14', '15', '16', '18', '24', '36', '48']\n")
                .append("   };");
        markup.append("</script>");
        markup.append("</head>");

        // Both Prometric colour modes are drawn as the white mode; the chosen mode's description
        // in lower case becomes the body class next to editNotebook. Example: the black-and-white
        // Prometric id yields the white mode's class.
        markup.append("<body class='").append(QbankEnums.ColorMode
                .getColorModeById(listViewModel.colorMode == QbankEnums.ColorMode.PROMETRIC_DEFAULT_COLOR_SCHEME.getColorModeId()
                        || listViewModel.colorMode == QbankEnums.ColorMode.PROMETRIC_BLACK_AND_WHITE.getColorModeId() ?
                        QbankEnums.ColorMode.WHITE.getColorModeId() : listViewModel.colorMode).getColorModeDesc().toLowerCase()).append(" editNotebook'>");

        // Once the DOM is ready the noteText div becomes a Summernote editor, and every input in
        // its editable area calls the page's inputChanged().
        markup.append("<script>$(document).ready(function() { $('.noteText').summernote(options); $('.note-editable').on('input', function() { \n   inputChanged();\n });\n});\n</script>");
        // Passes Java state to the page as globals; htmlToAdd sits inside a backtick template
        // literal, which is why escapeForJsString also escapes backticks and dollar signs.
        // isLaunchTest is true only inside the popup activity.
        markup.append("<script>var htmlToAdd = `" + escapeForJsString(listViewModel.htmlToAdd) + "`;\nvar isLaunchTest = " + (getActivity() instanceof MyNotebookPopupActivity) +
                ";\nvar isTablet = " + isTablet + ";\nvar isSearchMode = " + listViewModel.isSearchMode.get() +
                ";\n</script>");

        if (listViewModel.isSearchMode.get()) {
            // The search terms reach the page as one single-quoted string in Arrays.toString form,
            // for the page to split.
            markup.append("<script>\nvar jsSearchArray = '").append(escapeForJsString(Arrays.toString(listViewModel.getSearchQueryArray(listViewModel.searchQuery)))).append("';\n</script>\n");
        }

        // The Java emptiness check is written into the script as a literal true or false; for a
        // note without text the editable area is emptied once ready.
        markup.append("<script>$('.note-editable').ready(function() { \n   if (" + CommonUtils.isNullOrEmpty(notebook.getNoteText()) + ") {\n" +
                "       $('.note-editable').empty();" +
                "   }\n});\n</script>");
        markup.append("<div class='note-wrapper'><div class='noteText' contenteditable=\"true\">");

        // Stored note text is markup and goes into the editor div as is, so its formatting shows
        // in the editor.
        if (notebook.getNoteText() != null) {
            markup.append(notebook.getNoteText());
        }

        markup.append("</div></div>");
        markup.append("<div class=\"tagsContainer\">" +
                "<div class=\"text-center\"><span class=\"fal fa-tag\" style=\"font-size: 14px; color: #949494; font-weight: 100; margin-left: 15px; margin-top: 10px\"></span></div>");

        markup.append("<div class=\"tagsinput-340\">");

        markup.append("<input type=\"text\" id=\"tagsArea\" placeholder=\"Tap to add tags\"" + " data-role=\"tagsinput\" maxlength=\"450\"");

        if (!CommonUtils.isNullOrEmpty(notebook.getTags())) {
            // Tags are converted by the view model and HTML-encoded because they sit inside a
            // double-quoted attribute value.
            markup.append(" value=\"").append(TextUtils.htmlEncode(String.valueOf(editViewModel.convertTags(notebook.getTags())))).append("\"");
        }

        markup.append(" /></div>");

        // Runs inline after the input element, so #tagsArea already exists when it is initialized;
        // the same string also closes the tags container, body and document.
        markup.append("<script> \n") //inject js to initialize the tags input.
                .append("    $('#tagsArea').tagsinput({\n")
                .append("      confirmKeys: [13, 44],\n") //Enter and comma
                .append("        maxTags: 6,\n")
                .append("        maxChars: 75,\n")
                .append("    });\n")
                .append("    </script></div></body></html>");

        // A transparent background lets the layout behind the WebView show where the page draws
        // nothing.
        webView.setBackgroundColor(Color.TRANSPARENT);
        // The page reaches the callbacks below under the name editNotebookInterface; the interface
        // has to be added before the page is loaded to be visible to its scripts.
        webView.addJavascriptInterface(new MyNotebookEditJSInterface(), "editNotebookInterface");
        webView.loadDataWithBaseURL("file:///android_asset/", markup.toString(), "text/html", "utf-8", "about:blank");
    }

    private void displayToolBarIcons() {
        if (getActivity() == null) {
            return;
        }
        View toolBarView;
        // The popup activity has no R.id.toolbar, so its header_layout is used and the activity
        // hides its own options; elsewhere a shared helper hides the toolbar's options.
        if (getActivity().findViewById(R.id.toolbar) == null) {
            toolBarView = getActivity().findViewById(R.id.header_layout);
            ((MyNotebookPopupActivity) getActivity()).hideAllToolbarOptions();
        } else {
            toolBarView = getActivity().findViewById(R.id.toolbar);
            CommonUtils.hideAllToolbarOptions(getActivity());
        }

        // Both buttons share one listener, which first clears shouldGoToEditScreen and then routes
        // by view id.
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listViewModel.shouldGoToEditScreen = false;
                if (v.getId() == R.id.cancel_btn) {
                    goBackForCancel();
                } else if (v.getId() == R.id.save_btn) {
                    goBackForSave();
                }
            }
        };

        // Phones get only Save; leaving without saving there goes through goBack.
        if (isTablet) {
            //Cancel Button
            CustomTextView cancelButton = toolBarView.findViewById(R.id.cancel_btn);
            CommonUtils.showHideGone(cancelButton, true);
            cancelButton.setOnClickListener(clickListener);
        }

        CustomTextView saveButton = toolBarView.findViewById(R.id.save_btn);
        CommonUtils.showHideGone(saveButton, true);
        saveButton.setOnClickListener(clickListener);
    }

    /**
     * One listener serves both buttons: Save submits only when the note is dirty or a snapshot
     * exists; Save with nothing to submit, or the negative choice, just closes the editor without
     * saving.
     */
    private void showSaveNotePopup() {
        if (CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager())) {
            return;
        }

        final CustomDialogFragment customDialogFragment = new CustomDialogFragment();
        customDialogFragment.setTitle(getResources().getString(R.string.save_note));
        customDialogFragment.setMessage(getResources().getString(R.string.save_note_message));

        DialogInterface.OnClickListener onChoiceClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (i == DialogInterface.BUTTON_POSITIVE
                        && (editViewModel.isNotebookDirty || listViewModel.savedNotebook != null)) {
                    updateNotebookForEdit(customDialogFragment.getContext());
                } else {
                    finishFragment(customDialogFragment.getActivity(), editViewModel.notebookForEdit.getId());
                }
                customDialogFragment.dismiss();
            }
        };

        customDialogFragment.setPositiveButtonClick(onChoiceClick);
        customDialogFragment.setNegativeButtonClick(onChoiceClick);
        customDialogFragment.show(getActivity());
    }

    @Override
    public void goBack() {
        listViewModel.shouldGoToEditScreen = false;
        goBackForCancel();
    }

    /**
     * The keyboard and focus are cleared first; the editor closes at once only when nothing is
     * dirty and no snapshot exists, otherwise the save prompt appears.
     */
    private void goBackForCancel() {
        CommonUtils.closeKeyBoard(getActivity());
        clearViewFocus();

        if (!editViewModel.isNotebookDirty && listViewModel.savedNotebook == null) {
            finishFragment(getActivity(), editViewModel.notebookForEdit.getId());
        } else {
            showSaveNotePopup();
        }
    }

    /**
     * Skips submitting only when nothing is dirty, no snapshot exists and the note's id is not a
     * dummy id; a note with a dummy id is submitted even if unchanged.
     */
    private void goBackForSave() {
        CommonUtils.closeKeyBoard(getActivity());
        clearViewFocus();

        // Phones clear shouldGoToEditScreen on save; tablets keep its value.
        if (!isTablet) {
            listViewModel.shouldGoToEditScreen = false;
        }

        if (!editViewModel.isNotebookDirty && listViewModel.savedNotebook == null &&
                !listViewModel.isDummyNotebookId(editViewModel.notebookForEdit.getId())) {
            finishFragment(getActivity(), editViewModel.notebookForEdit.getId());
        } else {
            updateNotebookForEdit(getContext());
        }
    }

    /**
     * When the popup is to close, that event replaces all other finishing work. Example: on a
     * phone editing note 42 that is in allNotebookMap, the editor is popped and no edit-complete
     * event fires; on a tablet the event always fires.
     */
    private void finishFragment(FragmentActivity activity, String updatedNoteId) {
        if (listViewModel.isClosePopupActivity) {
            listViewModel.onClosePopupActivityEvent.call();
            return;
        }

        clearViewFocus();
        // Clearing the snapshot means a later Cancel will not prompt to save this note again.
        listViewModel.savedNotebook = null;
        if (!isTablet) {
            if (listViewModel.isSearchMode.get()) {
                // In search mode the filtered list is rebuilt one second later on this thread's
                // looper, after the pop requested below.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listViewModel.setFilteredListForAdvanceSearch(listViewModel.searchQuery, false);
                    }
                }, 1000);
            }
            activity.getSupportFragmentManager().popBackStack();
        }
        if (isTablet || listViewModel.isDummyNotebookId(updatedNoteId) || !listViewModel.allNotebookMap.containsKey(updatedNoteId)) {
            listViewModel.onEditNoteCompleteEvent.setValue(updatedNoteId);
        }
    }

    private void finishFragmentDiscardNote(String noteId) {
        listViewModel.onDiscardEditedNotebookCompleteEvent.setValue(noteId);
    }

    /**
     * Stores the title first, then asks the page for note text and tags; create or update runs
     * only after the asynchronous reply is parsed, so an empty or malformed reply saves nothing.
     */
    private void updateNotebookForEdit(final Context context) {
        if (binding.title.getText() != null) {
            String title = binding.title.getText().toString();
            // user might have removed the default title, 'Untitled', and left the title blank
            title = CommonUtils.isNullOrEmpty(title) && context != null ?
                    context.getResources().getString(R.string.untitled) : title;

            editViewModel.setNotebookForEdit(title, null, null);
        }

        binding.webview.evaluateJavascript("getNoteDataToSave(false)", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String retData) {
                if (CommonUtils.isNullOrEmpty(retData)) {
                    return;
                }
                // Only the text from the first { to the last } is parsed. Example: a reply of {}
                // gives index 0 and lastIndex 1, a difference of 1, so the save ends here.
                int index = retData.indexOf("{");
                int lastIndex = retData.lastIndexOf("}");
                if (index == -1 || lastIndex == -1 || lastIndex - index == 1) {
                    return;
                }

                try {
                    // getString throws JSONException when noteText or tagText is missing, which is
                    // caught below and ends without saving.
                    JSONObject noteObj = new JSONObject(retData.substring(index, lastIndex + 1));
                    editViewModel.setNotebookForEdit(null, noteObj.getString("noteText"),
                            editViewModel.convertTags(noteObj.getString("tagText")));
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }

                // The edit mode set from IS_CREATE_NEW_MODE decides whether the note is created or
                // updated; the observers above handle the result.
                if (editViewModel.currentEditMode == MyNotebookEditViewModel.EditMode.CREATE_NEW_NOTE) {
                    editViewModel.createNote();
                } else {
                    editViewModel.updateNote();
                }
            }
        });
    }

    /**
     * Registers this fragment as the host's back handler each time it resumes; onDestroy removes
     * it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            ((ParentActivity) getActivity()).setGoBackInterface(this);
        }
    }

    @Override
    public void onPause() {
        // Closes the keyboard whenever the fragment leaves the foreground.
        super.onPause();
        if (getActivity() != null) {
            CommonUtils.closeKeyBoard(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            ((ParentActivity) getActivity()).setGoBackInterface(null);
        }
    }

    /**
     * Before state is saved the page is asked to snapshot its contents, which come back through
     * saveNotebookOnStateChange.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        fetchNotebookDataFromJS();
    }

    private void fetchNotebookDataFromJS() {
        if (webView != null) {
            // Runs the page function with true here, while updateNotebookForEdit passes false and
            // reads the returned value instead.
            webView.loadUrl("javascript:getNoteDataToSave(true);");
        }
    }

    private class MyNotebookEditJSInterface {
        @JavascriptInterface
        public void saveNotebookOnStateChange(final String newNoteText, final String newTagText) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    editViewModel.notebookForEdit.setNoteText(newNoteText);
                    editViewModel.notebookForEdit.setTags(editViewModel.convertTags(newTagText));

                    if (binding.title.getText() != null) {
                        editViewModel.notebookForEdit.setTitle(binding.title.getText().toString());
                    }

                    // Outside a configuration change the snapshot becomes savedNotebook, which
                    // makes Cancel prompt to save and lets the finish observers use it.
                    if (getActivity() != null && !getActivity().isChangingConfigurations()) {
                        listViewModel.savedNotebook = editViewModel.notebookForEdit;
                    }
                }
            });
        }

        @JavascriptInterface
        public void setNotebookDirty() {
            editViewModel.isNotebookDirty = true;
        }

        @JavascriptInterface
        public void finishPasteSelectedHtml() {
            editViewModel.isNotebookDirty = true;
            listViewModel.htmlToAdd = null;
        }
    }

    private void clearViewFocus() {
        binding.title.clearFocus();
        binding.webview.clearFocus();
    }

    private static String escapeForJsString(String value) {
        // Null input gives null back, not an empty string.
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                case '`':
                case '\'':
                case '"':
                case '$':
                    sb.append('\\').append(c);
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '<':
                    sb.append("\\u003C");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }
}
