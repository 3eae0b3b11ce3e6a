package com.obvinor.mimikkoui.launcher_info_assistant.ui.cardedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.obvinor.common.App;
import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.launcher_info_assistant.ui.servicepage.ServicePageManager;
import com.obvinor.mimikkoui.launcher_info_assistent.providers.ServiceCard;

import def.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The service card editor, opened by its route: adds, removes and orders the service page's cards. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ServiceCardEditActivityTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private ActivityController<ServiceCardEditActivity> controller;
    private RecyclerView list;

    @Before
    public void open() {
        App.init(context);
        Intent intent = new Intent(context, Router.getInstance().findRoute(context, "/serviceCard/edit"));
        controller = Robolectric.buildActivity(ServiceCardEditActivity.class, intent).setup();
        list = controller.get().findViewById(R.id.rlv_service_card_edit);
        layout();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private void layout() {
        list.measure(1080, 5000);
        list.layout(0, 0, 1080, 5000);
    }

    private ServiceCardEditAdapter adapter() {
        return (ServiceCardEditAdapter) list.getAdapter();
    }

    private List<String> added() {
        List<String> names = new ArrayList<>();
        for (ServiceCard card : ServicePageManager.getInstance(context).getAddedModules()) {
            names.add(card.name);
        }
        return names;
    }

    @Test
    public void listsAddedCardsAndRemovesATappedOne() {
        // header, "added" title, the eight cards (all added at first), "can add" title
        assertEquals(11, adapter().getItemCount());
        TextView name = list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.tv_service_card_edit_name);
        assertEquals("壁纸", name.getText().toString());

        list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.iv_service_card_edit).performClick();
        assertEquals(List.of("个人中心", "每日安利", "新闻", "番剧", "日程", "游戏资讯", "每日分享"), added());
        ServiceCardEditItem last = adapter().getItem(adapter().getData().size() - 1);
        assertEquals("壁纸", last.card.name);
        assertFalse(last.isAdded());
    }

    @Test
    public void draggingAnAddedCardSavesTheNewOrder() {
        ItemDragCallback drag = new ItemDragCallback(adapter());
        assertTrue(drag.onMove(list, list.findViewHolderForAdapterPosition(4), list.findViewHolderForAdapterPosition(6)));
        assertEquals(List.of("个人中心", "每日安利", "番剧", "壁纸", "新闻", "日程", "游戏资讯", "每日分享"), added());
        // a card can't be dragged onto a section title
        layout();
        assertFalse(drag.onMove(list, list.findViewHolderForAdapterPosition(4), list.findViewHolderForAdapterPosition(1)));
    }
}
