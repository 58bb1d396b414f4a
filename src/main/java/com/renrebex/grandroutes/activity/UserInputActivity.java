/*
 * Shows an edit box prefilled from the "content" extra under a heading from the "title" extra. ok
 * returns the trimmed text as "result" with RESULT_OK, and rejects blank input with a toast.
 */
package com.renrebex.grandroutes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.utils.CommonUtils;

public class UserInputActivity extends BaseActivity {
    private EditText inputContent;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_input);
        // 给标题设置文字
        title = (TextView)findViewById(R.id.title);
        // Callers must pass both the title and content extras, since trim is called on each
        // directly.
        String titleContent = getIntent().getStringExtra("title").trim();
        title.setText(titleContent);
        // 获得输入框
        inputContent = (EditText)findViewById(R.id.input_content);
        // 获得intent中的内容,并且将光标移到栏尾
        String content = getIntent().getStringExtra("content").trim();
        inputContent.setText(content);
        // Places the cursor after the last character of the prefilled text.
        inputContent.setSelection(content.length());
    }

    // 点击完成按钮
    public void ok(View v){
        // 获得输入框的内容,如果为空,不允许提交
        String result = inputContent.getText().toString().trim();
        // Whitespace-only input trims to empty and is rejected, and the activity stays open.
        if (CommonUtils.StringIsEmpty(result))
            Toast.makeText(this,R.string.toast4,Toast.LENGTH_SHORT).show();
        else {
            Intent intent = new Intent();
            intent.putExtra("result",result);
            // 设置结果码为ok
            setResult(RESULT_OK,intent);
            finish();
        }
    }
}
