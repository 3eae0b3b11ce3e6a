package def;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvinor.mimikkoui.weather_widget_feature.R;
import com.obvinor.mimikkoui.weather_widget_feature.plugins.WeatherPluginType;
import com.obvinor.mimikkoui.weather_widget_feature.plugins.base.LauncherBasePlugin;
import com.obvinor.mimikkoui.weather_widget_feature.plugins.contract.BottleWeatherPluginContract;
import com.obvinor.mimikkoui.weather_widget_feature.plugins.presenter.BottleWeatherPluginPresenter;

/**
 * Station-board weather widget: the servant's photo on the left ({@code StationLayoutView}) and a
 * board with the city, the weather and the temperature on the right. A tap on the board refreshes
 * the weather after a failed request.
 */
public class StationBoardWeatherTimePlugin extends LauncherBasePlugin<BottleWeatherPluginPresenter>
        implements BottleWeatherPluginContract.View {

    private TextView tvWeather;
    private TextView tvTemp;
    private TextView tvCity;
    private ImageView ivWeatherIcon;
    private View board;

    public StationBoardWeatherTimePlugin(Context context) {
        super(context);
    }

    @Override
    protected BottleWeatherPluginPresenter initPresenter() {
        return new BottleWeatherPluginPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.widget_weather_time_station_board;
    }

    @Override
    protected void onInitView(View view) {
        board = view.findViewById(R.id.widget_station_board);
        ivWeatherIcon = view.findViewById(R.id.iv_weather_widget_weather_icon);
        tvWeather = view.findViewById(R.id.tv_weather_widget_weather);
        tvTemp = view.findViewById(R.id.tv_weather_widget_temp);
        tvCity = view.findViewById(R.id.tv_weather_widget_city);
    }

    @Override
    public void onInitData() {

    }

    @Override
    public void onInitListener() {
        bindRxClick(board).subscribe(o -> {
            if (mPresenter != null && mPresenter.canRefreshWeather()) {
                refresh();
            }
        });
    }

    @Override
    public void onUpdateWidget(int code, String weatherDesc, String temperature, @DrawableRes int weatherIconResId,
                               @DrawableRes int emojiIconId, @DrawableRes int widgetBackgroundResId) {
        if (tvTemp == null) {
            return;
        }
        tvWeather.setText(weatherDesc);
        tvTemp.setText(temperature);
        if (weatherIconResId == 0) {
            ivWeatherIcon.setVisibility(View.INVISIBLE);
        } else {
            ivWeatherIcon.setVisibility(View.VISIBLE);
            ivWeatherIcon.setImageResource(weatherIconResId);
        }
    }

    @Override
    public void setCity(String city) {
        if (tvCity != null) {
            tvCity.setText(city);
        }
    }

    @Override
    public int getWeatherType() {
        return WeatherPluginType.WEATHER_TYPE_NEW;
    }
}
