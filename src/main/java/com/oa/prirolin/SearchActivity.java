/*
 * Search screen whose onCreate wires the query box, the history list and the hot-word list to
 * small listener classes. The search method is the single exit: it hides the keyboard, sets the
 * result and hands off to SearchResultCallback. One in-memory history list is shared by the
 * adapter and the stored copy. saveHistory and the clear dialog are the only writers, and each
 * refreshes the adapter. Hot words come from the shared BaiduSearchPresenter, which is asked to
 * load only when it holds nothing yet.
 */
package com.oa.prirolin;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.adapter.HotKeysAdapter;
import com.oa.prirolin.adapter.SearchHistoryAdapter;
import com.oa.prirolin.base.BaseXINActivity;
import com.oa.prirolin.entity.BaiduHotDoc;
import com.oa.prirolin.entity.NewsBean;
import com.oa.prirolin.news.BaiduSearchPresenter;
import com.oa.prirolin.presenter.ItemClickListener;
import com.oa.prirolin.util.ConfirmDialog;
import com.oa.prirolin.util.UiThreadRunner;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The search screen: the query box, the searches made before (newest first, kept in the
 * "search_history" preferences) and the hot words. It opens for request 12 over the main screen,
 * which hands the query ("result") to its tab; an outside search (widget, voice) hands its words in
 * SearchProviderKey and runs them at once. Closing it shows the main screen again.
 */
public class SearchActivity extends BaseXINActivity {
    EditText searchInput;
    TextView searchButton;
    ImageView clearOrVoice;
    SearchHistoryAdapter historyAdapter;
    /**
     * Backing list handed to historyAdapter. It is final and changed only in place, so the adapter
     * always sees the current entries.
     */
    private final List<String> history = new ArrayList<String>();
    private ListView hotWordsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        searchInput = (EditText) findViewById(R.id.search_input);
        searchButton = (TextView) findViewById(R.id.search_button);
        clearOrVoice = (ImageView) findViewById(R.id.iv_clear_voice);
        hotWordsList = (ListView) findViewById(R.id.lv_hot_words);
        ListView historyList = (ListView) findViewById(R.id.lv_search_history);

        history.addAll(loadHistory());
        historyAdapter = new SearchHistoryAdapter(this, history);
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                search(historyAdapter.getItem(position));
            }
        });
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchButton.setOnClickListener(new SearchButtonClickListener(this));
        clearOrVoice.setOnClickListener(new ClearSearchClickListener(this));

        // A result cached by the presenter from an earlier visit is shown at once; otherwise the
        // presenter loads it with SearchDataCallback as the receiver.
        if (BaiduSearchPresenter.getInstance().getNewsBean() != null) {
            showHotWords();
        } else {
            BaiduSearchPresenter.getInstance().loadBaiduSearch(true, 1, 20, new SearchDataCallback(this));
        }

        String key = getIntent().getStringExtra("SearchProviderKey");
        if (!TextUtils.isEmpty(key)) {
            searchInput.setText(key);
            search(key);
        } else {
            // Only when no outside query ran: an immediate search closes the screen, so no
            // keyboard is raised for it.
            searchInput.postDelayed(new ShowKeyboardRunnable(this), 300);
        }
    }

    /**
     * Hands the query to the screen that opened this one and closes (SearchResultCallback saves it
     * in the history first).
     */
    void search(String query) {
        hideKeyboard();
        // The result is set before SearchResultCallback runs, because finishing the screen
        // delivers whatever result is set at that moment.
        setResult(RESULT_OK, new Intent().putExtra("result", query));
        new SearchResultCallback(this).onResult(query);
    }

    /**
     * Puts the query first in the history; an earlier search of the same words moves up.
     */
    void saveHistory(String query) {
        // Trimming first makes "abc " and "abc" one entry. remove drops the earlier equal entry
        // before the insert at index 0; e.g. [b, a] plus a gives [a, b].
        query = query.trim();
        history.remove(query);
        history.add(0, query);
        // The whole list is rewritten as one JSON array string under the key "history" on every
        // save; apply writes it in the background.
        getSharedPreferences("search_history", Context.MODE_PRIVATE).edit()
                .putString("history", new JSONArray(history).toString()).apply();
        historyAdapter.clearFilter();
    }

    private List<String> loadHistory() {
        List<String> list = new ArrayList<String>();
        // A missing key reads as "[]" and gives an empty list; a value that is not a JSON array is
        // logged and also yields an empty list.
        String saved = getSharedPreferences("search_history", Context.MODE_PRIVATE).getString("history", "[]");
        try {
            JSONArray array = new JSONArray(saved);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The hot words the search box service gave, under their title; a tap searches the word.
     */
    void showHotWords() {
        List<String> words = new ArrayList<String>();
        words.add(getString(R.string.hot_words_title));
        NewsBean bean = BaiduSearchPresenter.getInstance().getNewsBean();
        if (bean != null && bean.getItems() != null) {
            for (Object item : bean.getItems()) {
                Object data = ((NewsBean.ItemsBean) item).getData();
                // Only items whose data is a BaiduHotDoc add a word; other item types are skipped.
                if (data instanceof BaiduHotDoc) {
                    words.add(((BaiduHotDoc) data).getHotWord());
                }
            }
        }
        HotKeysAdapter adapter = new HotKeysAdapter(this, words);
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {
                search((String) data);
            }
        });
        hotWordsList.setAdapter(adapter);
    }

    void showClearDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, true);
        dialog.setMessage2(getString(R.string.Tips));
        dialog.setMessageHtml(getString(R.string.clear_search_history_tips));
        dialog.setPositiveButton2(getString(R.string.Confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // Clears both the in-memory list and the whole "search_history" store, then
                // refreshes the adapter; Cancel passes null, so it only closes the dialog.
                history.clear();
                getSharedPreferences("search_history", Context.MODE_PRIVATE).edit().clear().apply();
                historyAdapter.clearFilter();
            }
        });
        dialog.setNegativeButton(getString(R.string.Cancel), null);
        dialog.show();
    }

    void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the input's window token; flag 0 hides the keyboard however it was shown.
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        // super.onBackPressed is not called here; the delayed SearchFinishRunnable takes its
        // place, running 100 ms after the keyboard is asked to hide.
        searchInput.postDelayed(new SearchFinishRunnable(this), 100);
    }

    @Override
    public void finish() {
        // Posted rather than run, so PostRootVisibleRunnable runs after this finish call has
        // returned.
        UiThreadRunner.getHandler().post(new PostRootVisibleRunnable(this));
        super.finish();
    }
}
