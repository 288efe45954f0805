/*
 * Shows one page of a character-component lesson: an image and a Chinese text on how to write one
 * 偏旁字符 form. newInstance stores x and y as arguments, onCreate reads them back, and onCreateView
 * picks the image and text. x chooses the lesson, and y chooses its first form when it is 1 and
 * the second otherwise.
 */
package com.brasaro.sixlianzi.lesson;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasaro.sixlianzi.R;

public class LessonViewPagerFTwo extends Fragment {
    /**
     * Lesson number; only 3 to 6 have content.
     */
    int x;
    /**
     * 1 picks the first form; any other value picks the second.
     */
    int y;
    ImageView zi_image_view;
    TextView text_content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x = getArguments().getInt("x");
        y = getArguments().getInt("y");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View _view = inflater.inflate(R.layout.one_of_three, null);
        zi_image_view = (ImageView) _view.findViewById(R.id.zi_image_view);
        text_content = (TextView) _view.findViewById(R.id.text_content);

        // For x outside 3 to 6 no case matches and both views keep what the one_of_three layout
        // gives them.
        switch (x) {
            case 3:
                // Image names follow content_<x>_<form>: x = 3, y = 1 gives content_3_1, while y =
                // 2 or any other value gives content_3_2.
                if (y == 1) {
                    zi_image_view.setImageResource(R.mipmap.content_3_1);
                    text_content.setText("【偏旁字符】竖；【解析】粗细均匀、垂直于水平线；长短皆宜，可略有曲度。竖用于最后一笔一般可以带出笔锋，不宜过长；扩展应用时，根据范字笔顺轨迹，或自然带出短钩、短提。");
                } else {
                    zi_image_view.setImageResource(R.mipmap.content_3_2);
                    text_content.setText("【偏旁字符】竖提；【解析】竖画垂直，与提角度约30°，字结构复杂，角度较小；结构越简单，角度越较大；提画较短，勿长。");
                }
                break;
            case 4:
                if (y == 1) {
                    zi_image_view.setImageResource(R.mipmap.content_4_1);
                    text_content.setText("【偏旁字符】斜体；【解析】① 约60°斜下，折笔约45°提上，右上突出，略有弧度；② 有重笔，角度小不明显，一般不独立应用。");
                } else {
                    zi_image_view.setImageResource(R.mipmap.content_4_2);
                    text_content.setText("【偏旁字符】反提；【解析】反提分竖反提和8反提，运笔参考笔画正8圈。竖反提应用较广泛： ①竖画起笔； ②圆角钩出；③折角反提，一般不独立使用。");
                }
                break;
            case 5:
                if (y == 1) {
                    zi_image_view.setImageResource(R.mipmap.content_5_1);
                    text_content.setText("【偏旁字符】八字符；【解析】 ① 横“8”字符运笔；② 行笔约水平10°；自然带出钩画，宁短勿长； ③ 整体呈倒梯形，上宽下窄。");
                } else {
                    zi_image_view.setImageResource(R.mipmap.content_5_2);
                    text_content.setText("【偏旁字符】人字符；【解析】① 处于字头、字中、字下位置，一般较舒展；② 处于字左、右位置，结合笔画字符组成偏旁。");
                }
                break;
            case 6:
                if (y == 1) {
                    zi_image_view.setImageResource(R.mipmap.content_6_1);
                    text_content.setText("【偏旁字符】长撇；【解析】① 撇画较直，略有曲度，与水平约60°角；② 长撇为主要笔画，可自然带出钩画，忌长。");
                } else {
                    zi_image_view.setImageResource(R.mipmap.content_6_2);
                    text_content.setText("【偏旁字符】圈；【解析】 ① 横“8”运笔，有竖向、横向两种应用； ② 竖向：上窄下宽，回笔部分较长，圈顺收笔；③ 横向：上宽下窄，起笔后回笔部分较短，较扁。");
                }
                break;
        }
        return _view;
    }

    /**
     * The keys must match those onCreate reads, since x and y come only from the arguments.
     */
    public static LessonViewPagerFTwo newInstance(int x, int y) {
        Bundle args = new Bundle();
        args.putInt("x", x);
        args.putInt("y", y);
        LessonViewPagerFTwo lessonViewPagerFTwo = new LessonViewPagerFTwo();
        lessonViewPagerFTwo.setArguments(args);
        return lessonViewPagerFTwo;
    }
}
