/*
 * Runs a four-function calculator screen with memory keys. Digit and dot keys build the number
 * text in inputText. Each operator key parses that text, lets compute apply the earlier pending
 * operator to accumulator, shows the trimmed result and stores its own operator code, so a chain
 * like 2 + 3 * 4 is worked left to right as 20 with no precedence. flag tells digit keys to start
 * a new number after a result, and lastButton decides whether an operator key computes or only
 * replaces the pending operator. The memory keys keep a separate running total, and the equals key
 * shows a string resource instead of a number when compute sets tag.
 */
package com.obvinor.mimikkoui.calculator;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.common.BasicActivity;

/**
 * 功能：计算机界面实现及其逻辑
 */
public class CalculatorActivity extends BasicActivity {

    /**
     * Compared by reference against entries of operatorButtons. Digit keys, computing operator
     * keys and the equals key set it to the pressed view, and MR sets it to null, so the next
     * operator key computes again.
     */
    private View lastButton;      //存放最后一次所按键
    private String inputText = "";                   // 存放内容且显示内容
    private String expressionText = "";              //表达式
    private Button[] digitButtons = new Button[10];     //0-9数字键
    private Button[] operatorButtons = new Button[13];  //添加操作符各键
    private EditText display;                       //建立显示框
    private TextView expressionView;                 //建立表达式显示框
    private ImageButton backButton;                 //定义回退功能键
    private ImageView backIcon;                //返回按钮

    /**
     * compute sets tag to 0 at the start of each call and to a value from 1 to 9 when it refuses a
     * division. The equals key then shows digitWordIds[tag - 1], so 1 to 9 maps onto indexes 0 to
     * 8 of the nine-entry array.
     */
    private int tag = 0;        //错误处理标签
    /**
     * Set by the operator and equals keys. The digit and dot keys clear it after starting a new
     * number, and they also clear it after replacing the shown result.
     */
    private int flag = 0;       //为1时下一个数字键开始新的输入
    private int pendingOp = 0;  //定义所要进行的操作符的类型
    /**
     * Left-hand value of the next operation; compute overwrites it with each result, which is what
     * lets operations chain.
     */
    private double accumulator = 0.0;
    /**
     * Right-hand value, parsed from the shown text just before each compute call.
     */
    private double operand = 0.0;
    /**
     * Last value produced by compute. When a division is refused it keeps its previous value,
     * because those branches never assign it.
     */
    private double result = 0.0;
    /**
     * Running memory total. Only MA and MJ change it, and only MC resets it; the clear key leaves
     * it alone.
     */
    private double memory = 0.0;
    //错误词条
    private Integer[] digitWordIds = {R.string.calculator_one, R.string.calculator_two, R.string.calculator_three, R.string.calculator_four,
            R.string.calculator_five, R.string.calculator_six, R.string.calculator_seven, R.string.calculator_eight, R.string.calculator_nine};

    //计算函数
    public double compute() {
        // pendingOp codes: 0 means no pending operation, so the operand becomes the result; 1 is
        // add, 2 subtract, 3 multiply, 4 divide. Each computation starts with no error.
        tag = 0;
        switch (pendingOp) {
            case 0:
                result = operand;
                break;
            case 1:
                result = accumulator + operand;
                break;
            case 2:
                result = accumulator - operand;
                break;
            case 3:
                result = accumulator * operand;
                break;
            case 4:
                // A nonzero divisor divides normally. A zero divisor falls into a chain that
                // checks the dividend against the whole numbers 1 to 9.
                if (operand != 0) {
                    result = accumulator / operand;
                } else if (accumulator == 1) {
                    tag = 1;
                } else if (accumulator == 2) {
                    tag = 2;
                } else if (accumulator == 3) {
                    tag = 3;
                } else if (accumulator == 4) {
                    tag = 4;
                } else if (accumulator == 5) {
                    tag = 5;
                } else if (accumulator == 6) {
                    tag = 6;
                } else if (accumulator == 7) {
                    tag = 7;
                } else if (accumulator == 8) {
                    tag = 8;
                } else if (accumulator == 9) {
                    tag = 9;
                } else {
                    // Other dividends still divide by zero, giving IEEE results: 5.5 / 0 is
                    // Infinity and 0 / 0 is NaN.
                    result = accumulator / operand;
                }
        }
        // The result becomes the next left operand. After a refused division, the previous result
        // is carried forward.
        accumulator = result;
        // Clearing the code makes a second call with no new operator just copy operand into
        // result, so pressing equals twice repeats nothing.
        pendingOp = 0;
        return result;
    }

    //减小数字长度函数，最多保留12位，科学计数法保留指数部分
    public	void	trimToDisplayLength()	{
        // Both positions come from the text of a double, such as "10.0" or
        // "1.2345678901234567E20". Double text always holds a dot, and in that text the exponent
        // always follows the dot.
        int	dot=	inputText.indexOf(".");
        int	e=	inputText.indexOf("E");
        String	temp=	inputText;
        // Whole-number text with no dot is cut to its first 12 characters. Text of 12 characters
        // or fewer is left as it is.
        if	(dot==-1	&&	inputText.length()>12){
            this.inputText=	inputText.substring(0,12);
        }
        if	(dot>0){
            // Plain decimal text is cut to 12 characters, which can drop its fraction. For
            // example, "123456789012345.0" becomes "123456789012".
            if	(e==-1	&&	this.inputText.length()>12)	{
                this.inputText=this.inputText.substring(0,12);
            }
            // The exponent part is kept whole, and the mantissa is shortened so the total is 12.
            // For "1.2345678901234567E20", eStr is "E20", len is 9, and the text becomes
            // "1.2345678E20".
            if(e>0	)	{
                String	eStr=	this.inputText.substring(e);
                if	(this.inputText.length()>12){
                    int	len=12-eStr.length();
                    this.inputText	=	this.inputText.substring(0,len)	+	eStr;
                }
            }
        }
    }

    @Override
    public int layoutId() {
        // The view lookups in onCreate run right after super.onCreate, so the views they find must
        // come from this layout.
        return R.layout.activity_calculator;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //操作符按键设置
        this.operatorButtons[0] = (Button) findViewById(R.id.text_cencal);
        this.operatorButtons[1] = (Button) findViewById(R.id.text_chu);
        this.operatorButtons[2] = (Button) findViewById(R.id.text_cheng);
        this.operatorButtons[3] = (Button) findViewById(R.id.text_jian);
        this.operatorButtons[4] = (Button) findViewById(R.id.text_jia);
        this.operatorButtons[5] = (Button) findViewById(R.id.num_dian);
        this.operatorButtons[6] = (Button) findViewById(R.id.text_result);
        this.operatorButtons[7] = (Button) findViewById(R.id.text_mc);
        this.operatorButtons[8] = (Button) findViewById(R.id.text_ma);
        this.operatorButtons[9] = (Button) findViewById(R.id.text_mj);
        this.operatorButtons[10] = (Button) findViewById(R.id.text_mr);
        // 0-9数字键
        this.digitButtons[0] = (Button) findViewById(R.id.num_zero);
        this.digitButtons[1] = (Button) findViewById(R.id.num_one);
        this.digitButtons[2] = (Button) findViewById(R.id.num_two);
        this.digitButtons[3] = (Button) findViewById(R.id.num_three);
        this.digitButtons[4] = (Button) findViewById(R.id.num_four);
        this.digitButtons[5] = (Button) findViewById(R.id.num_five);
        this.digitButtons[6] = (Button) findViewById(R.id.num_six);
        this.digitButtons[7] = (Button) findViewById(R.id.num_seven);
        this.digitButtons[8] = (Button) findViewById(R.id.num_eight);
        this.digitButtons[9] = (Button) findViewById(R.id.num_nine);
        //功能按键
        this.backButton = (ImageButton) findViewById(R.id.text_back);
        //获取两个显示框实例
        this.display = (EditText) findViewById(R.id.text_two);
        this.expressionView = (TextView) findViewById(R.id.text_one);
        //返回图标
        this.backIcon = (ImageView) findViewById(R.id.back_calculator);
        //显示框内容刷新
        display.setText(inputText);
        expressionView.setText(expressionText);
        //监听器
        //清除键
        this.operatorButtons[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the pending calculation and both texts. memory, flag and lastButton are
                // left as they are.
                accumulator = 0;
                pendingOp = 0;
                operand = 0;
                inputText = "";
                expressionText = "";
                display.setText(inputText);
                expressionView.setText(expressionText);
            }
        });
        //除
        this.operatorButtons[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty display ignores the key. Otherwise the new code is stored whether or
                // not a computation runs first.
                if (inputText != "") {
                    // After a memory key or another operator key, the shown number is not fed into
                    // compute again. The key only replaces the pending operator.
                    if (lastButton != operatorButtons[7] && lastButton != operatorButtons[8] && lastButton != operatorButtons[9] && lastButton != operatorButtons[10] && lastButton != operatorButtons[1] && lastButton != operatorButtons[2] && lastButton != operatorButtons[3] && lastButton != operatorButtons[4]) {
                        // Example: with 7 shown and pendingOp 0, compute copies 7 into
                        // accumulator. After the user types 3 and presses another operator, that
                        // press parses 3 and divides 7 by it.
                        operand = Double.parseDouble(inputText);
                        // tag is not checked here, so a refused division shows the unchanged
                        // previous result instead of the error text.
                        compute();
                        inputText = "" + result;
                        //调用长度处理函数
                        trimToDisplayLength();
                        //END
                        display.setText(inputText);
                        // The code is set after compute because compute clears pendingOp on
                        // return.
                        pendingOp = 4;
                        // Makes the next digit replace the shown result instead of appending to
                        // it.
                        flag = 1;
                        // A second operator key pressed straight after this one sees its own type
                        // of view in lastButton and only swaps the pending code.
                        lastButton = v;
                    } else
                        pendingOp = 4;
                }
            }
        });
        //乘
        this.operatorButtons[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputText != "") {
                    // Works the same as the divide key, but stores code 3 so that the next
                    // computation multiplies.
                    if (lastButton != operatorButtons[7] && lastButton != operatorButtons[8] && lastButton != operatorButtons[9] && lastButton != operatorButtons[10] && lastButton != operatorButtons[1] && lastButton != operatorButtons[2] && lastButton != operatorButtons[3] && lastButton != operatorButtons[4]) {
                        operand = Double.parseDouble(inputText);
                        compute();
                        inputText = "" + result;
                        //调用长度处理函数
                        trimToDisplayLength();
                        //END
                        display.setText(inputText);
                        pendingOp = 3;
                        flag = 1;
                        lastButton = v;
                    } else
                        pendingOp = 3;
                }
            }
        });
        //减
        this.operatorButtons[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputText != "") {
                    // Works the same as the divide key, but stores code 2 so that the next
                    // computation subtracts.
                    if (lastButton != operatorButtons[7] && lastButton != operatorButtons[8] && lastButton != operatorButtons[9] && lastButton != operatorButtons[10] && lastButton != operatorButtons[1] && lastButton != operatorButtons[2] && lastButton != operatorButtons[3] && lastButton != operatorButtons[4]) {
                        operand = Double.parseDouble(inputText);
                        compute();
                        inputText = "" + result;
                        //调用长度处理函数
                        trimToDisplayLength();
                        //END
                        display.setText(inputText);
                        pendingOp = 2;
                        flag = 1;
                        lastButton = v;
                    } else
                        pendingOp = 2;
                }
            }
        });
        //加
        this.operatorButtons[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputText != "") {
                    // Example: 7 + 3 - runs compute with code 1 on the second operator press,
                    // shows "10.0" and leaves code 2 pending.
                    if (lastButton != operatorButtons[7] && lastButton != operatorButtons[8] && lastButton != operatorButtons[9] && lastButton != operatorButtons[10] && lastButton != operatorButtons[1] && lastButton != operatorButtons[2] && lastButton != operatorButtons[3] && lastButton != operatorButtons[4]) {
                        operand = Double.parseDouble(inputText);
                        compute();
                        inputText = "" + result;
                        //调用长度处理函数
                        trimToDisplayLength();
                        //END
                        display.setText(inputText);
                        pendingOp = 1;
                        flag = 1;
                        lastButton = v;
                    } else
                        pendingOp = 1;
                }
            }
        });
        //小数点
        this.operatorButtons[5].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A dot can start an empty input or a new number.
                if (inputText == "" || flag == 1) {
                    inputText = "0.";
                    flag = 0;
                    display.setText(inputText);
                } else {
                    char[] c;
                    c = inputText.toCharArray();
                    // Counts the dots already present; a second dot is never appended, so a value
                    // like "1.5" stays parseable.
                    int count = 0;
                    for (int i = 0; i < c.length; ++i) {
                        if (c[i] == '.') {
                            ++count;
                        }
                    }
                    if (count == 0) {
                        inputText += ".";
                        display.setText(inputText);
                    }
                }
            }
        });
        //等号
        this.operatorButtons[6].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputText != "") {
                    // Unlike the operator keys, equals still computes after an operator key.
                    // Example: 5 + = parses the shown "5.0" as operand and adds it to accumulator
                    // 5, giving 10.0.
                    if (lastButton != operatorButtons[7] && lastButton != operatorButtons[8] && lastButton != operatorButtons[9] && lastButton != operatorButtons[10]) {
                        operand = Double.parseDouble(inputText);
                        compute();
                        // On a refused division the input is emptied. Operator, memory and equals
                        // keys then do nothing until a digit or dot starts a new number.
                        if (tag != 0) {
                            inputText = "";
                        } else {
                            inputText = "" + result;
                            //调用长度处理函数
                            trimToDisplayLength();
                        }
                        //END
                        display.setText(tag != 0 ? getString(digitWordIds[tag - 1]) : inputText);
                        // After a result, the next digit starts fresh, and pressing equals again
                        // recomputes with pendingOp 0, which only copies the shown value.
                        flag = 1;
                        lastButton = v;
                    }
                }
            }
        });
        //MC，清除记忆值
        this.operatorButtons[7].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does everything the clear key does and also zeroes memory.
                memory = 0;
                accumulator = 0;
                pendingOp = 0;
                operand = 0;
                inputText = "";
                expressionText = "";
                display.setText(inputText);
                expressionView.setText(expressionText);
            }
        });
        //MA存储值
        this.operatorButtons[8].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds the shown value to memory without changing the calculation or lastButton.
                if (inputText != "")
                    memory += Double.parseDouble(inputText);
            }
        });
        //MJ,记忆值减少
        this.operatorButtons[9].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subtracts the shown value from memory; like MA, it leaves the calculation
                // untouched.
                if (inputText != "")
                    memory -= Double.parseDouble(inputText);
            }
        });
        //MR,读取记忆值
        this.operatorButtons[10].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops any pending operation and shows memory as text, for example "5.0". flag is
                // left as it is, so a following digit appends to that text when flag is 0.
                accumulator = 0;
                pendingOp = 0;
                operand = 0;
                expressionText = "";
                inputText = "" + memory;
                // Clearing lastButton makes the next operator or equals key feed the recalled
                // value into compute.
                lastButton = null;
                display.setText(inputText);
                expressionView.setText(expressionText);
            }
        });
        //后退键
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes one character, so "10.0" becomes "10.". flag is not touched, so after a
                // result the next digit still replaces the shortened text.
                if (inputText != "") {
                    if (inputText.length() == 1) {
                        inputText = "";
                        display.setText(inputText);
                    } else {
                        inputText = inputText.substring(0, inputText.length() - 1);
                        display.setText(inputText);
                    }
                } else
                    display.setText(inputText);
            }
        });
        //关闭计算器界面
        this.backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen. All calculator state is kept only in the activity's fields.
                finish();
            }
        });


        //0-9数字按键
        this.digitButtons[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting a new number with zero shows "0".
                if (flag == 1) {
                    inputText = "";
                    inputText += "0";
                    display.setText(inputText);
                    flag = 0;
                } else {
                    char[] c;
                    c = inputText.toCharArray();
                    // Appends a zero unless the text is exactly "0", so repeated zeros never
                    // stack. The digits 1 to 9 do no such check, so "0" followed by 7 becomes
                    // "07", which still parses as 7.
                    if (c.length != 1 || c[0] != '0') {
                        inputText += "0";
                        display.setText(inputText);
                    }
                }
                // Recording a digit as the last key lets the next operator key compute instead of
                // only swapping the pending code.
                lastButton = v;
            }
        });
        this.digitButtons[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Digits 1 to 9 share one pattern: after a result they replace the text and clear
                // flag, and otherwise they append with no length limit.
                if (flag == 1) {
                    inputText = "";
                    inputText += "1";
                    display.setText(inputText);
                    flag = 0;
                } else {
                    inputText += "1";
                    display.setText(inputText);
                }
                lastButton = v;
            }
        });
        this.digitButtons[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag == 1) {
                    inputText = "";
                    inputText += "2";
                    display.setText(inputText);
                    flag = 0;
                } else {
                    inputText += "2";
                    display.setText(inputText);
                }
                lastButton = v;
            }
        });
        this.digitButtons[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag == 1) {
                    inputText = "";
                    inputText += "3";
                    display.setText(inputText);
                    flag = 0;
                } else {
                    inputText += "3";
                    display.setText(inputText);
                }
                lastButton = v;
            }
        });
        this.digitButtons[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag == 1) {
                    inputText = "";
                    inputText += "4";
                    display.setText(inputText);
                    flag = 0;
                } else {
                    inputText += "4";
                    display.setText(inputText);
                }
                lastButton = v;
            }
        });
        this.digitButtons[5].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag == 1) {
                    inputText = "";
                    inputText += "5";
                    display.setText(inputText);
                    flag = 0;
                } else {
                    inputText += "5";
                    display.setText(inputText);
                }
                lastButton = v;
            }
        });
        this.digitButtons[6].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag == 1) {
                    inputText = "";
                    inputText += "6";
                    display.setText(inputText);
                    flag = 0;
                } else {
                    inputText += "6";
                    display.setText(inputText);
                }
                lastButton = v;
            }
        });
        this.digitButtons[7].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag == 1) {
                    inputText = "";
                    inputText += "7";
                    display.setText(inputText);
                    flag = 0;
                } else {
                    inputText += "7";
                    display.setText(inputText);
                }
                lastButton = v;
            }
        });
        this.digitButtons[8].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag == 1) {
                    inputText = "";
                    inputText += "8";
                    display.setText(inputText);
                    flag = 0;
                } else {
                    inputText += "8";
                    display.setText(inputText);
                }
                lastButton = v;
            }
        });
        this.digitButtons[9].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag == 1) {
                    inputText = "";
                    inputText += "9";
                    display.setText(inputText);
                    flag = 0;
                } else {
                    inputText += "9";
                    display.setText(inputText);
                }
                lastButton = v;
            }
        });
    }
}
