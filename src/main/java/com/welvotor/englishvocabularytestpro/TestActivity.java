/*
 * Reads the test's questions from the local store before anything is shown. When the device is
 * online, it first posts the newest stored "updated" text for this test to the server and merges
 * the returned rows into QUESTIONS. When offline, it shows the stored list straight away. Both
 * paths end in showFirstUnanswered, so nothing is displayed until the request has finished or
 * failed. The field position is the index shared by the previous and next buttons, showQuestion
 * and answer. Every answer recounts all questions and writes the test's result and status back
 * through TestDao.
 */
package com.welvotor.englishvocabularytestpro;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.welvotor.englishvocabularytestpro.dictionary.CustomSpanWordUtils;
import com.welvotor.englishvocabularytestpro.dictionary.DictionaryDialog;
import com.welvotor.englishvocabularytestpro.dictionary.TranslateWordListenner;
import com.welvotor.englishvocabularytestpro.helper.AppConfig;
import com.welvotor.englishvocabularytestpro.helper.DaoSession;
import com.welvotor.englishvocabularytestpro.helper.TrungstormsixHelper;
import com.welvotor.englishvocabularytestpro.model.Model;
import com.welvotor.englishvocabularytestpro.model.Question;
import com.welvotor.englishvocabularytestpro.model.QuestionDao;
import com.welvotor.englishvocabularytestpro.model.Test;
import com.welvotor.englishvocabularytestpro.model.TestDao;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the questions of the test given by the "test_id" extra one at a time, starting at the
 * first unanswered one, and stores each answer with the test's result and status. Every word of
 * a question opens the dictionary when tapped.
 */
public class TestActivity extends Activity implements TranslateWordListenner {
    /**
     * These two arrays are parallel. Index i is both the letter stored for button i and that
     * button's view id, and the options array in showQuestion uses the same A to D order.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D"};
    private static final int[] ANSWER_IDS = {R.id.answer_a, R.id.answer_b, R.id.answer_c, R.id.answer_d};

    private TrungstormsixHelper helper;
    /**
     * Read when the activity object is built, so MainActivity.onCreate must already have set
     * daoSession in this process; otherwise getQuestionDao runs on null.
     */
    private DaoSession daoSession = MainActivity.daoSession;
    private QuestionDao questionDao;
    private TestDao testDao;
    private Test test;
    private List<Question> questions;
    /**
     * Index into questions of the question on screen; only showQuestion changes it, and only to an
     * index that is in range.
     */
    private int position;
    private TextView questionView;
    private RadioGroup answersGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        setTitle(getIntent().getStringExtra("test_title"));
        helper = new TrungstormsixHelper(this);
        questionDao = daoSession.getQuestionDao();
        testDao = daoSession.getTestDao();
        // The test row for the id in the intent has to exist, because test.getId() is used by the
        // query and the sync below.
        test = testDao.load(getIntent().getLongExtra("test_id", 0));
        questionView = findViewById(R.id.question);
        answersGroup = findViewById(R.id.answers);
        // Each listener keeps its own final copy of the index, since an anonymous class cannot
        // capture the changing loop variable.
        for (int i = 0; i < ANSWER_IDS.length; i++) {
            final int index = i;
            findViewById(ANSWER_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answer(index);
                }
            });
        }
        // Out-of-range indices are passed through unchanged; showQuestion ignores them, so
        // previous on the first question and next on the last do nothing.
        findViewById(R.id.previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuestion(position - 1);
            }
        });
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuestion(position + 1);
            }
        });
        // Loaded before the connection check so the offline path and a failed sync still have the
        // stored list to show.
        questions = loadQuestions();
        if (helper.isInternetConnected()) {
            syncQuestions();
        } else {
            showFirstUnanswered();
        }
    }

    private List<Question> loadQuestions() {
        return questionDao.queryBuilder()
                .where(QuestionDao.Properties.Test_id.eq(test.getId()))
                .orderAsc(QuestionDao.Properties.Id)
                .list();
    }

    private void syncQuestions() {
        // This is "" when no question of this test is stored yet.
        String maxDate = new Model(MainActivity.db).getMaxDateQuestion(test.getId());
        Ion.with(this).load(AppConfig.SERVER_LINK)
                .setBodyParameter("type", "getQuestions")
                .setBodyParameter("maxDate", maxDate)
                .setBodyParameter("testId", Long.toString(test.getId()))
                .asString().withResponse().setCallback(new FutureCallback<Response<String>>() {
            @Override
            public void onCompleted(Exception e, Response<String> result) {
                // A null result (request error) or any status other than 200 skips the merge; the
                // stored list is kept and shown unchanged.
                if (result != null && result.getHeaders().code() == 200) {
                    try {
                        JSONArray json = new JSONArray(result.getResult());
                        // The server's id is the row key. An id not yet stored is inserted, and an
                        // existing one is overwritten field by field.
                        for (int i = 0; i < json.length(); i++) {
                            JSONObject json_question = json.getJSONObject(i);
                            Question question = new Question();
                            question.setId(json_question.getLong("id"));
                            question.setTest_id(json_question.getLong("test_id"));
                            question.setQuestion(json_question.getString("question"));
                            question.setAnswerA(json_question.getString("answer_a"));
                            question.setAnswerB(json_question.getString("answer_b"));
                            question.setAnswerC(json_question.getString("answer_c"));
                            question.setAnswerD(json_question.getString("answer_d"));
                            question.setCorrect(json_question.getString("correct"));
                            question.setUpdated(json_question.getString("updated"));
                            // An update keeps the answer the user already gave.
                            Question qQuery = questionDao.loadByRowId(question.getId());
                            if (qQuery == null) {
                                questionDao.insert(question);
                            } else {
                                question.setUserAnswer(qQuery.getUserAnswer());
                                question.setAnswerDate(qQuery.getAnswerDate());
                                questionDao.update(question);
                            }
                        }
                        // Reloaded so that inserted rows take their place in id order alongside
                        // the stored ones.
                        questions = loadQuestions();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
                // Runs after every outcome, success or failure, so the screen is always filled or
                // the activity closes.
                showFirstUnanswered();
            }
        });
    }

    /**
     * Opens the first unanswered question, or closes with a message when there is none stored.
     */
    private void showFirstUnanswered() {
        if (questions.isEmpty()) {
            helper.toast(R.string.no_questions);
            finish();
            return;
        }
        int first = 0;
        // The loop stops at the last index, so a fully answered test opens on its last question.
        // Example: with answers A, none, B it opens index 1, and with A, C, B it opens index 2.
        while (first < questions.size() - 1 && isAnswered(questions.get(first))) {
            first++;
        }
        showQuestion(first);
    }

    private void showQuestion(int index) {
        // Quietly ignores indices outside the list, which keeps position valid for answer.
        if (index < 0 || index >= questions.size()) {
            return;
        }
        position = index;
        Question question = questions.get(index);
        // The text is set as spannable before CustomSpanWordUtils.init is given this view, which
        // makes each word tappable through translateWord.
        questionView.setText(question.getQuestion(), TextView.BufferType.SPANNABLE);
        CustomSpanWordUtils.init(questionView, this);
        String[] options = {question.getAnswerA(), question.getAnswerB(), question.getAnswerC(), question.getAnswerD()};
        // Cleared first so the previous question's choice does not stay checked when this question
        // has no answer yet.
        answersGroup.clearCheck();
        for (int i = 0; i < ANSWER_IDS.length; i++) {
            ((RadioButton) findViewById(ANSWER_IDS[i])).setText(options[i]);
            // A null userAnswer never equals a letter, so an unanswered question leaves every
            // button unchecked.
            if (LETTERS[i].equals(question.getUserAnswer())) {
                answersGroup.check(ANSWER_IDS[i]);
            }
        }
    }

    private boolean isAnswered(Question question) {
        // Both null and "" count as unanswered.
        return question.getUserAnswer() != null && question.getUserAnswer().length() > 0;
    }

    /**
     * Stores the chosen option's letter, then counts the test's correct answers: status is 1 while
     * some question is unanswered and 2 once all are, when the score is shown.
     */
    private void answer(int index) {
        // The choice always applies to the question on screen, whatever the button index.
        Question question = questions.get(position);
        question.setUserAnswer(LETTERS[index]);
        question.setAnswerDate(helper.getCurrentDate());
        questionDao.update(question);
        int correct = 0;
        int answered = 0;
        // The score is recounted over every question rather than adjusted, so changing an answer
        // replaces its earlier effect. Example: 4 questions with 3 answered and 2 of them correct
        // gives result 2 and status 1.
        for (Question each : questions) {
            if (isAnswered(each)) {
                answered++;
                if (each.getUserAnswer().equals(each.getCorrect())) {
                    correct++;
                }
            }
        }
        test.setResult(correct);
        test.setStatus(answered < questions.size() ? 1 : 2);
        testDao.update(test);
        // The score toast shows on every answer once all questions are answered, including answers
        // that are later changed.
        if (answered == questions.size()) {
            helper.toast(getString(R.string.score, correct, questions.size()));
        }
    }

    @Override
    public void translateWord(String word) {
        DictionaryDialog dialog = new DictionaryDialog(this);
        dialog.setInitWord(word);
        dialog.show();
    }
}
