package com.db.williamchart;

public final class R {
    private R() {}

    public static final class attr {
        public static final int allMonthSixLine = 2130968628;
        public static final int animationDuration = 2130968641;
        public static final int borderColor = 2130968708;
        public static final int border_color = 2130968710;
        public static final int border_width = 2130968711;
        public static final int borderwidth = 2130968713;
        public static final int calendarBackground = 2130968748;
        public static final int calendarHeight = 2130968749;
        public static final int center_text = 2130968761;
        public static final int center_text_color = 2130968762;
        public static final int center_text_size = 2130968763;
        public static final int chart_axisBorderSpacing = 2130968766;
        public static final int chart_axisColor = 2130968767;
        public static final int chart_axisThickness = 2130968768;
        public static final int chart_axisTopSpacing = 2130968769;
        public static final int chart_barSpacing = 2130968770;
        public static final int chart_fontSize = 2130968771;
        public static final int chart_labelColor = 2130968772;
        public static final int chart_labels = 2130968773;
        public static final int chart_setSpacing = 2130968774;
        public static final int chart_shadowColor = 2130968775;
        public static final int chart_shadowDx = 2130968776;
        public static final int chart_shadowDy = 2130968777;
        public static final int chart_shadowRadius = 2130968778;
        public static final int chart_typeface = 2130968779;
        public static final int defaultCalendar = 2130968980;
        public static final int defaultCheckedBackground = 2130968981;
        public static final int defaultCheckedHoliday = 2130968982;
        public static final int defaultCheckedHolidayTextColor = 2130968983;
        public static final int defaultCheckedLunarTextColor = 2130968984;
        public static final int defaultCheckedPoint = 2130968985;
        public static final int defaultCheckedSolarTextColor = 2130968986;
        public static final int defaultCheckedWorkday = 2130968987;
        public static final int defaultCheckedWorkdayTextColor = 2130968988;
        public static final int defaultUnCheckedHoliday = 2130968994;
        public static final int defaultUnCheckedHolidayTextColor = 2130968995;
        public static final int defaultUnCheckedLunarTextColor = 2130968996;
        public static final int defaultUnCheckedPoint = 2130968997;
        public static final int defaultUnCheckedSolarTextColor = 2130968998;
        public static final int defaultUnCheckedWorkday = 2130968999;
        public static final int defaultUnCheckedWorkdayTextColor = 2130969000;
        public static final int disabledAlphaColor = 2130969016;
        public static final int disabledColor = 2130969017;
        public static final int disabledString = 2130969018;
        public static final int firstDayOfWeek = 2130969128;
        public static final int holidayText = 2130969206;
        public static final int holidayWorkdayDistance = 2130969207;
        public static final int holidayWorkdayLocation = 2130969208;
        public static final int holidayWorkdayTextBold = 2130969209;
        public static final int holidayWorkdayTextSize = 2130969210;
        public static final int lastNextMonthClickEnable = 2130969292;
        public static final int lastNextMothAlphaColor = 2130969293;
        public static final int layer_line_color = 2130969294;
        public static final int layer_line_width = 2130969295;
        public static final int lunarDistance = 2130969390;
        public static final int lunarTextBold = 2130969391;
        public static final int lunarTextSize = 2130969392;
        public static final int max_value = 2130969456;
        public static final int numberBackgroundAlphaColor = 2130969533;
        public static final int numberBackgroundTextColor = 2130969534;
        public static final int numberBackgroundTextSize = 2130969535;
        public static final int pointDistance = 2130969581;
        public static final int pointLocation = 2130969582;
        public static final int pointSize = 2130969583;
        public static final int radar_layer = 2130969665;
        public static final int radar_line_color = 2130969666;
        public static final int radar_line_enable = 2130969667;
        public static final int radar_line_width = 2130969668;
        public static final int radius = 2130969670;
        public static final int rotation_enable = 2130969684;
        public static final int scroll_first_delay = 2130969710;
        public static final int scroll_interval = 2130969711;
        public static final int scroll_mode = 2130969712;
        public static final int showHoliday = 2130969750;
        public static final int showLunar = 2130969751;
        public static final int showNumberBackground = 2130969753;
        public static final int solarTextBold = 2130969776;
        public static final int solarTextSize = 2130969777;
        public static final int stretchCalendarEnable = 2130969814;
        public static final int stretchCalendarHeight = 2130969815;
        public static final int stretchTextBold = 2130969816;
        public static final int stretchTextColor = 2130969817;
        public static final int stretchTextDistance = 2130969818;
        public static final int stretchTextSize = 2130969819;
        public static final int todayCheckedBackground = 2130969980;
        public static final int todayCheckedHoliday = 2130969981;
        public static final int todayCheckedHolidayTextColor = 2130969982;
        public static final int todayCheckedLunarTextColor = 2130969983;
        public static final int todayCheckedPoint = 2130969984;
        public static final int todayCheckedSolarTextColor = 2130969985;
        public static final int todayCheckedWorkday = 2130969986;
        public static final int todayCheckedWorkdayTextColor = 2130969987;
        public static final int todayUnCheckedHoliday = 2130969989;
        public static final int todayUnCheckedHolidayTextColor = 2130969990;
        public static final int todayUnCheckedLunarTextColor = 2130969991;
        public static final int todayUnCheckedPoint = 2130969992;
        public static final int todayUnCheckedSolarTextColor = 2130969993;
        public static final int todayUnCheckedWorkday = 2130969994;
        public static final int todayUnCheckedWorkdayTextColor = 2130969995;
        public static final int vertex_icon_margin = 2130970038;
        public static final int vertex_icon_position = 2130970039;
        public static final int vertex_icon_size = 2130970040;
        public static final int vertex_line_color = 2130970041;
        public static final int vertex_line_width = 2130970042;
        public static final int vertex_text = 2130970043;
        public static final int vertex_text_color = 2130970044;
        public static final int vertex_text_offset = 2130970045;
        public static final int vertex_text_size = 2130970046;
        public static final int web_mode = 2130970060;
        public static final int workdayText = 2130970080;

        private attr() {}
    }
    public static final class dimen {
        public static final int axis_dist_from_label=2131165285;
        public static final int axis_thickness=2131165286;
        public static final int bar_spacing=2131165289;
        public static final int dot_region_radius=2131165423;
        public static final int font_size=2131165440;
        public static final int grid_thickness=2131165445;
        public static final int set_spacing=2131166138;

        private dimen() {}
    }
    public static final class id {
        public static final int bottom=2131296492;
        public static final int bottom_left=2131296494;
        public static final int bottom_right=2131296496;
        public static final int center=2131296610;
        public static final int circle=2131296638;
        public static final int down=2131296984;
        public static final int left=2131297539;
        public static final int mode_forever=2131297670;
        public static final int mode_once=2131297671;
        public static final int monday=2131297678;
        public static final int month=2131297679;
        public static final int polygon=2131297897;
        public static final int right=2131298059;
        public static final int sunday=2131298418;
        public static final int top=2131298543;
        public static final int top_left=2131298547;
        public static final int top_right=2131298548;
        public static final int up=2131298666;
        public static final int week=2131298821;

        private id() {}
    }
    public static final class styleable {
        public static final int [] BarChartAttrs={
                2130968770
                , 2130968774
        };
        public static final int BarChartAttrs_chart_barSpacing = 0;
        public static final int BarChartAttrs_chart_setSpacing = 1;
        public static final int [] ChartAttrs={
                2130968766
                , 2130968767
                , 2130968768
                , 2130968769
                , 2130968771
                , 2130968772
                , 2130968773
                , 2130968775
                , 2130968776
                , 2130968777
                , 2130968778
                , 2130968779
        };
        public static final int ChartAttrs_chart_axisBorderSpacing = 0;
        public static final int ChartAttrs_chart_axisColor = 1;
        public static final int ChartAttrs_chart_axisThickness = 2;
        public static final int ChartAttrs_chart_axisTopSpacing = 3;
        public static final int ChartAttrs_chart_fontSize = 4;
        public static final int ChartAttrs_chart_labelColor = 5;
        public static final int ChartAttrs_chart_labels = 6;
        public static final int ChartAttrs_chart_shadowColor = 7;
        public static final int ChartAttrs_chart_shadowDx = 8;
        public static final int ChartAttrs_chart_shadowDy = 9;
        public static final int ChartAttrs_chart_shadowRadius = 10;
        public static final int ChartAttrs_chart_typeface = 11;
        public static final int [] CircleFrameLayout={
                2130968708
                , 2130968713
                , 2130969670
        };
        public static final int CircleFrameLayout_borderColor = 0;
        public static final int CircleFrameLayout_borderwidth = 1;
        public static final int CircleFrameLayout_radius = 2;
        public static final int [] CircularImage={
                2130968710
                , 2130968711
        };
        public static final int CircularImage_border_color = 0;
        public static final int CircularImage_border_width = 1;
        public static final int [] MarqueeTextView={
                2130969710
                , 2130969711
                , 2130969712
        };
        public static final int MarqueeTextView_scroll_first_delay = 0;
        public static final int MarqueeTextView_scroll_interval = 1;
        public static final int MarqueeTextView_scroll_mode = 2;
        public static final int [] NCalendar={
                2130968628
                , 2130968641
                , 2130968748
                , 2130968749
                , 2130968980
                , 2130968981
                , 2130968982
                , 2130968983
                , 2130968984
                , 2130968985
                , 2130968986
                , 2130968987
                , 2130968988
                , 2130968994
                , 2130968995
                , 2130968996
                , 2130968997
                , 2130968998
                , 2130968999
                , 2130969000
                , 2130969016
                , 2130969017
                , 2130969018
                , 2130969128
                , 2130969206
                , 2130969207
                , 2130969208
                , 2130969209
                , 2130969210
                , 2130969292
                , 2130969293
                , 2130969390
                , 2130969391
                , 2130969392
                , 2130969533
                , 2130969534
                , 2130969535
                , 2130969581
                , 2130969582
                , 2130969583
                , 2130969750
                , 2130969751
                , 2130969753
                , 2130969776
                , 2130969777
                , 2130969814
                , 2130969815
                , 2130969816
                , 2130969817
                , 2130969818
                , 2130969819
                , 2130969980
                , 2130969981
                , 2130969982
                , 2130969983
                , 2130969984
                , 2130969985
                , 2130969986
                , 2130969987
                , 2130969989
                , 2130969990
                , 2130969991
                , 2130969992
                , 2130969993
                , 2130969994
                , 2130969995
                , 2130970080
        };
        public static final int NCalendar_allMonthSixLine = 0;
        public static final int NCalendar_animationDuration = 1;
        public static final int NCalendar_calendarBackground = 2;
        public static final int NCalendar_calendarHeight = 3;
        public static final int NCalendar_defaultCalendar = 4;
        public static final int NCalendar_defaultCheckedBackground = 5;
        public static final int NCalendar_defaultCheckedHoliday = 6;
        public static final int NCalendar_defaultCheckedHolidayTextColor = 7;
        public static final int NCalendar_defaultCheckedLunarTextColor = 8;
        public static final int NCalendar_defaultCheckedPoint = 9;
        public static final int NCalendar_defaultCheckedSolarTextColor = 10;
        public static final int NCalendar_defaultCheckedWorkday = 11;
        public static final int NCalendar_defaultCheckedWorkdayTextColor = 12;
        public static final int NCalendar_defaultUnCheckedHoliday = 13;
        public static final int NCalendar_defaultUnCheckedHolidayTextColor = 14;
        public static final int NCalendar_defaultUnCheckedLunarTextColor = 15;
        public static final int NCalendar_defaultUnCheckedPoint = 16;
        public static final int NCalendar_defaultUnCheckedSolarTextColor = 17;
        public static final int NCalendar_defaultUnCheckedWorkday = 18;
        public static final int NCalendar_defaultUnCheckedWorkdayTextColor = 19;
        public static final int NCalendar_disabledAlphaColor = 20;
        public static final int NCalendar_disabledColor = 21;
        public static final int NCalendar_disabledString = 22;
        public static final int NCalendar_firstDayOfWeek = 23;
        public static final int NCalendar_holidayText = 24;
        public static final int NCalendar_holidayWorkdayDistance = 25;
        public static final int NCalendar_holidayWorkdayLocation = 26;
        public static final int NCalendar_holidayWorkdayTextBold = 27;
        public static final int NCalendar_holidayWorkdayTextSize = 28;
        public static final int NCalendar_lastNextMonthClickEnable = 29;
        public static final int NCalendar_lastNextMothAlphaColor = 30;
        public static final int NCalendar_lunarDistance = 31;
        public static final int NCalendar_lunarTextBold = 32;
        public static final int NCalendar_lunarTextSize = 33;
        public static final int NCalendar_numberBackgroundAlphaColor = 34;
        public static final int NCalendar_numberBackgroundTextColor = 35;
        public static final int NCalendar_numberBackgroundTextSize = 36;
        public static final int NCalendar_pointDistance = 37;
        public static final int NCalendar_pointLocation = 38;
        public static final int NCalendar_pointSize = 39;
        public static final int NCalendar_showHoliday = 40;
        public static final int NCalendar_showLunar = 41;
        public static final int NCalendar_showNumberBackground = 42;
        public static final int NCalendar_solarTextBold = 43;
        public static final int NCalendar_solarTextSize = 44;
        public static final int NCalendar_stretchCalendarEnable = 45;
        public static final int NCalendar_stretchCalendarHeight = 46;
        public static final int NCalendar_stretchTextBold = 47;
        public static final int NCalendar_stretchTextColor = 48;
        public static final int NCalendar_stretchTextDistance = 49;
        public static final int NCalendar_stretchTextSize = 50;
        public static final int NCalendar_todayCheckedBackground = 51;
        public static final int NCalendar_todayCheckedHoliday = 52;
        public static final int NCalendar_todayCheckedHolidayTextColor = 53;
        public static final int NCalendar_todayCheckedLunarTextColor = 54;
        public static final int NCalendar_todayCheckedPoint = 55;
        public static final int NCalendar_todayCheckedSolarTextColor = 56;
        public static final int NCalendar_todayCheckedWorkday = 57;
        public static final int NCalendar_todayCheckedWorkdayTextColor = 58;
        public static final int NCalendar_todayUnCheckedHoliday = 59;
        public static final int NCalendar_todayUnCheckedHolidayTextColor = 60;
        public static final int NCalendar_todayUnCheckedLunarTextColor = 61;
        public static final int NCalendar_todayUnCheckedPoint = 62;
        public static final int NCalendar_todayUnCheckedSolarTextColor = 63;
        public static final int NCalendar_todayUnCheckedWorkday = 64;
        public static final int NCalendar_todayUnCheckedWorkdayTextColor = 65;
        public static final int NCalendar_workdayText = 66;
        public static final int [] RadarView={
                2130968761
                , 2130968762
                , 2130968763
                , 2130969294
                , 2130969295
                , 2130969456
                , 2130969665
                , 2130969666
                , 2130969667
                , 2130969668
                , 2130969684
                , 2130970038
                , 2130970039
                , 2130970040
                , 2130970041
                , 2130970042
                , 2130970043
                , 2130970044
                , 2130970045
                , 2130970046
                , 2130970060
        };
        public static final int RadarView_center_text = 0;
        public static final int RadarView_center_text_color = 1;
        public static final int RadarView_center_text_size = 2;
        public static final int RadarView_layer_line_color = 3;
        public static final int RadarView_layer_line_width = 4;
        public static final int RadarView_max_value = 5;
        public static final int RadarView_radar_layer = 6;
        public static final int RadarView_radar_line_color = 7;
        public static final int RadarView_radar_line_enable = 8;
        public static final int RadarView_radar_line_width = 9;
        public static final int RadarView_rotation_enable = 10;
        public static final int RadarView_vertex_icon_margin = 11;
        public static final int RadarView_vertex_icon_position = 12;
        public static final int RadarView_vertex_icon_size = 13;
        public static final int RadarView_vertex_line_color = 14;
        public static final int RadarView_vertex_line_width = 15;
        public static final int RadarView_vertex_text = 16;
        public static final int RadarView_vertex_text_color = 17;
        public static final int RadarView_vertex_text_offset = 18;
        public static final int RadarView_vertex_text_size = 19;
        public static final int RadarView_web_mode = 20;

        private styleable() {}
    }
}
