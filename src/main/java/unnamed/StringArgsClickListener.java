package unnamed;

import android.content.Intent;
import android.view.View;

import com.tormedor.xinfenuser.activity.LegalDocActivity;
import com.tormedor.xinfenuser.activity.LegalDocsActivity;

/**
 * A click that carries two strings. Kind 2 (LegalDocsActivity's rows) opens LegalDocActivity with
 * the document key as "doc" and its title as "title".
 */
public final class StringArgsClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final String first;
    public final String second;

    public StringArgsClickListener(Object target, String first, String second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        LegalDocsActivity activity = (LegalDocsActivity) target;
        Intent intent = new Intent(activity, LegalDocActivity.class);
        intent.putExtra("doc", first);
        intent.putExtra("title", second);
        activity.startActivity(intent);
    }
}
