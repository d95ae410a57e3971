package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;

import org.junit.Test;

public class MessagesActivityTest extends AppTest {

    @Test
    public void listsTheUsersMessagesNewestFirst() throws Exception {
        login("09120000001");
        MessagesActivity screen = open(MessagesActivity.class);
        waitFor(() -> screen.findViewById(R.id.lyt_main).getVisibility() == View.VISIBLE);
        RecyclerView rv = screen.findViewById(R.id.rv_messages);
        assertEquals(3, rv.getAdapter().getItemCount());
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        TextView first = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_message);
        assertEquals("Saffron House has a new off: 20% off lunch.", first.getText().toString());
    }

    @Test
    public void noMessagesShowsNotFound() throws Exception {
        login("09120000003");
        MessagesActivity screen = open(MessagesActivity.class);
        waitFor(() -> screen.findViewById(R.id.lyt_not_found).getVisibility() == View.VISIBLE);
    }
}
