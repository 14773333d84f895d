/*
 * Shows a static privacy policy screen. onCreate inflates the layout, sets up the title bar and
 * back icon, builds one long HTML string and renders it into a single TextView. Each section is a
 * heading from sectionTitleHtml followed by its body text, so all spacing and emphasis come from
 * the markup and not from the layout.
 */
package com.tormedor.xinfenuser.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.tormedor.xinfenuser.R;

import unnamed.ClickDispatcher;
import unnamed.TextFormatter;

public class PrivacyPolicyActivity extends BaseActivity {
    public static final int DEFAULT_FLAGS = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        applyTopInsets(R.id.layout_title_bar);

        findViewById(R.id.iv_back).setOnClickListener(new ClickDispatcher(19, this));

        TextView tvContent = findViewById(R.id.tv_privacy_content);

        // Body paragraphs end without a break, so the gap between sections comes only from the two
        // <br/> tags that open each heading. List items need explicit <br/> tags because line
        // breaks in the Java source would collapse to spaces in HTML. The first heading also opens
        // with those two breaks, which leaves blank space at the very top.
        String content =
                sectionTitleHtml("一、引言")
                        + "乐享到家（以下简称\"我们\"）非常重视用户隐私。本政策适用于乐享到家用户端App及相关服务。"
                        + "我们将通过本政策向你说明我们如何收集、使用、存储和保护你的个人信息，以及你享有的相关权利。"
                        + "请你在使用我们的服务前，仔细阅读并充分理解本政策。"

                        + sectionTitleHtml("二、我们收集的信息")
                        + "1. 账号信息：你注册时提供的手机号码、昵称、头像、登录密码。<br/>"
                        + "2. 收货地址信息：你主动添加的联系人姓名、电话、详细收货地址。<br/>"
                        + "3. 位置信息：为帮你推荐附近商家、完成配送，我们会在你使用服务时获取你的精确位置信息。<br/>"
                        + "4. 相册与相机信息：当你上传头像、商品照片、评价晒图时，我们会访问你的相册或相机。<br/>"
                        + "5. 订单与交易信息：你下单的商品、金额、支付状态、收货进度等订单记录。<br/>"
                        + "6. 设备信息：设备型号、操作系统版本、设备标识符、网络状态，用于保障服务稳定与安全。"

                        + sectionTitleHtml("三、信息如何使用")
                        + "我们收集的信息将用于：<br/>"
                        + "1. 为你展示附近商家、商品及优惠；<br/>"
                        + "2. 完成下单、支付、配送、客服等交易流程；<br/>"
                        + "3. 向你推送订单状态、配送进度等必要通知；<br/>"
                        + "4. 保障账号与交易安全，识别风险、防范欺诈；<br/>"
                        + "5. 改进我们的产品与服务体验。"

                        + sectionTitleHtml("四、信息共享与披露")
                        + "我们不会向任何第三方出售你的个人信息。仅在以下情形，我们会向相关方共享必要信息：<br/>"
                        + "1. 商家：为完成你的订单，商家可看到你的收货地址、联系电话及订单内容；<br/>"
                        + "2. 骑手：为完成配送，骑手可看到你的收货地址、联系电话；<br/>"
                        + "3. 支付机构：完成支付时，按支付机构要求提供必要交易信息；<br/>"
                        + "4. 法律法规要求：根据法律法规、司法程序或政府主管部门的强制性要求。"

                        + sectionTitleHtml("五、信息存储与保护")
                        + "你的个人信息存储于中华人民共和国境内的服务器。我们采用加密传输、访问控制、数据脱敏等安全措施保护你的信息，"
                        + "防止数据泄露、丢失或被篡改。订单数据在服务期内保留，服务结束后按法律法规要求的期限存储，到期后将做删除或匿名化处理。"

                        + sectionTitleHtml("六、你的权利")
                        + "你对自己的个人信息享有以下权利：<br/>"
                        + "1. 访问与更正：你可在\"我的-个人信息\"中查看和修改你的资料、地址；<br/>"
                        + "2. 删除：你可删除不需要的收货地址、评价内容；<br/>"
                        + "3. 撤回授权：你可在系统设置中关闭定位、相册、相机等权限，关闭后将影响对应功能使用；<br/>"
                        + "4. 注销账号：你可通过客服申请注销账号，注销后我们将删除或匿名化你的个人信息。"

                        + sectionTitleHtml("七、未成年人保护")
                        + "我们的服务主要面向成年人。若你是未成年人，请在监护人陪同下阅读本政策并使用我们的服务。"
                        + "若我们发现在未获得监护人同意的情况下收集了未成年人个人信息，将尽快删除相关信息。"

                        + sectionTitleHtml("八、政策更新")
                        + "我们可能根据业务发展或法律法规要求适时修订本政策。政策更新后，我们会在App内通过弹窗或公告等方式通知你。"
                        + "若你在政策更新后继续使用我们的服务，即表示你同意修订后的政策。"

                        + sectionTitleHtml("九、联系我们")
                        + "如你对本政策或个人信息保护有任何疑问、意见或投诉，可通过以下方式联系我们："
                        + "<br/>客服电话：400-000-0000"
                        + "<br/>办公地址：示例省示例市"
                        + "<br/>我们将在收到你的反馈后15个工作日内予以答复。";

        // Flag 0 is Html.FROM_HTML_MODE_LEGACY, which turns each <br/> into a single line break
        // and keeps the bold and font-colour spans that the headings produce.
        tvContent.setText(Html.fromHtml(content, 0));
    }

    // Wraps a section heading in highlighted HTML.
    public static String sectionTitleHtml(String title) {
        // Three pieces go to TextFormatter.concat in order: two <br/> tags with the opening <b>
        // and <font> tags, then the title, then the closing tags and one more <br/>. That last
        // <br/> makes the body text start on the line below the heading.
        return TextFormatter.concat("<br/><br/><b><font color='#ff4d2e' size='4'>", title, "</font></b><br/>");
    }
}
