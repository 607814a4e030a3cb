/*
 * Converts a Gregorian date string into a lunar-calendar date string as a user-defined function
 * for a rules engine. At compile time check accepts one plain string argument and declares a
 * string result. At run time execute turns the date into a day number counted from a fixed base
 * date, binary-searches the cumulative month-end table first for the year row and then for the
 * month column, and subtracts the previous month-end to get the day of month. A second table then
 * tells whether that day lies in a column's ordinary month or in the leap month sharing that
 * column. Both tables are static and are only read after class initialisation; the one shared
 * formatter is used under its own lock.
 */
package com.evnoren.udf;

import com.innoexpert.innorulesj.abstractcompiler.Type;
import com.innoexpert.innorulesj.abstractcompiler.TypeImpl;
import com.innoexpert.innorulesj.exceptions.CompileException;
import com.innoexpert.innorulesj.exceptions.InvalidFunctionParameterException;
import com.innoexpert.innorulesj.exceptions.RuleRuntimeException;
import com.innoexpert.innorulesj.runtime.Helper;
import com.innoexpert.innorulesj.suite.udf.Engine;
import com.innoexpert.innorulesj.suite.udf.UserDefinedFunction;

import java.text.MessageFormat;
import java.util.List;

/**
 * 阳历转农历，阳历日期字符串，格式为：yyyyMMdd，农历日期，格式为：yyyyMMddL，L取值为N或Y，N表示非闰月，Y表示闰月。
 */
public class SolarToLunar implements UserDefinedFunction {	
	/**返回函数的名称*/
    public String getName() {
        // The returned name is also the prefix of the message keys TOLUNAR-01 and TOLUNAR-02
        // raised by check and execute; those keys are literals, so renaming the function here does
        // not rename them.
        return "TOLUNAR";
    }    

    /**
     * 检查参数的类型及参数个数
     * @param params 参数类型列表
     * @param rules 规则
     * @param items 项目
     * @return 函数的返回类型
     */
    public Type check(Type[] params, List rules, List items) throws CompileException {
        // Exactly one argument is allowed, and it must satisfy isString while being neither isMO
        // nor isSO. No argument, more than one, or any other type fails at compile time with message
        // TOLUNAR-01.
        if (params.length != 1 || params[0].isMO() || params[0].isSO() || !params[0].isString())
            throw new CompileException(Messages.get("TOLUNAR-01"));

        // The declared result type is fixed and does not depend on the argument: the rule always
        // sees a string, the formatted lunar date that execute builds.
        return TypeImpl.STRING;
    }
    
    /**
     * 执行函数
     * @param engine 引擎
     * @param params 参数值
     * @return 执行结果
     */
    public Object execute(Engine engine, Object[] params) throws RuleRuntimeException {
    	// 把YYYYMMDD格式的日期和基准日期的相差天数
    	// D counts days from 1: the base date itself is day 1.
    	int D = (int) Helper.dateTerm(standardDate, (String) params[0]) + 1;
    	// M starts at 11, the last column, so dayTable[...][M] reads a year's final cumulative
    	// total in the range check and throughout the year search. Only the month search reassigns
    	// it, and until that search breaks, 11 also serves as its upper index bound.
    	int M = 11; // 月变量
    	// Y starts as the last row index of dayTable. Until the year search breaks, it serves as
    	// the upper bound. The check below accepts D only from 1 through dayTable[Y][11]
    	// inclusive. D below 1 is a date before the base date, and D above that bound is past the
    	// last row; both are rejected with TOLUNAR-02. Both dayTable and yunMonthTable are indexed
    	// with the found Y, so yunMonthTable needs at least as many rows as dayTable.
    	int Y = dayTable.length - 1; // 年变量
    	// 超出时间表范围日期不进行转换
        if (D < 1 || D > dayTable[Y][M])
            throw new InvalidFunctionParameterException(Messages.get("TOLUNAR-02"));
    	
    	// d is the probe index reused by both binary searches; the month search simply overwrites
    	// whatever the year search left in it.
    	int d = 0;
    	
    	// 使用二分法，查找天数所对应的年份
    	for (int b = 0, e = Y; ; ) {
    		// b + e is at most 300, so the sum cannot overflow, and rounding down keeps d within
    		// [b, e].
    		d = (b + e) / 2;
    		// Row d's year ends at or after day D, so D belongs to row d or to an earlier row.
    		if (D <= dayTable[d][M]) {
    			// The d != 0 test keeps d - 1 from reading row -1. When the previous row's total
    			// also reaches D, the answer lies strictly below d and the upper bound moves under
    			// it.
    			if (d != 0 && D <= dayTable[d - 1][M]) e = d - 1;
    			else {
    				// Row d is the first row whose final total reaches D, which makes it the year
    				// that contains D.
    				Y = d;
    				break;
    			}
    		}
    		else {
    			// Row d ends before D, so the year is later. The d != Y test keeps d + 1 inside
    			// the table, since Y still holds the last row index here. When D equals row d +
    			// 1's total exactly, b moves to d + 1 and that row is picked on a later pass
    			// instead of here.
    			if (d != Y && D >= dayTable[d + 1][M]) b = d + 1;
    			else {
    				// Row d ends before D and row d + 1 ends after it, so D falls strictly inside
    				// row d + 1. The d == Y case cannot reach this line, because the range check
    				// rejects any D beyond the last row's total.
    				Y = d + 1;
    				break;
    			}
    		}
    	}

    	// 使用二分法，查Y年中的天数所对应的月份
    	for (int b = 0, e = M; ; ) {
    		d = (b + e) / 2;
    		if (D <= dayTable[Y][d]) {
    			// The d != 0 guard prevents reading column -1; if the previous month also ends at
    			// or after D, the month lies further left.
    			if (d != 0 && D <= dayTable[Y][d - 1]) e = d - 1;
    			else {
    				// Column d is the first month of row Y whose cumulative total reaches D.
    				M = d;
    				break;
    			}
    		}
    		else {
    			// The d != M guard keeps d + 1 within the twelve columns while M still holds 11.
    			// An exact match with column d + 1's total moves b and is resolved on a later
    			// pass.
    			if (d != M && D >= dayTable[Y][d + 1]) b = d + 1;
    			else {
    				// Column d ends before D and column d + 1 ends after it, so D lies inside
    				// column d + 1.
    				M = d + 1;
    				break;
    			}
    		}
    	}
    	
    	// 使用计算天数减去上一个月末的累计天数，得到DD日
    	int DD = 0;
    	// Each dayTable entry is the last day number D that still belongs to that month, inclusive.
    	// The first day of a month is therefore one past the previous entry and gets DD = 1. For M
    	// > 0 the previous entry is in the same row. For M = 0 it is the last column of the
    	// previous row. Example: 19010307 is D = 401 and falls in row 1, month 0 (384 < 401 <= 413),
    	// so DD = 401 - 384 = 17 and the result is "19010117N".
    	if (M > 0) DD = D - dayTable[Y][M-1];
    	else if (Y > 0) DD = D - dayTable[Y-1][11];
    	else DD = D;
    	
    	// 根据Y年的闰月变量，判断Y年M月是否为闰月
    	boolean L = false;
    	// A zero here means column M of year Y holds a single month. A positive value is the
    	// length of the ordinary month, and the rest of the column's days belong to the leap month
    	// that follows it. Row 0 column 7 holds 30 while dayTable[0] runs from 206 to 265 across
    	// that column, so the column spans 59 days: 30 ordinary and 29 leap.
    	int YM = yunMonthTable[Y][M];
    	// DD equal to YM is still the ordinary month's last day; only days beyond it count as
    	// leap. Continuing D = 237 (19000924 by the same count as the 19010307 example): DD = 237
    	// - 206 = 31 exceeds 30, so L becomes true, DD drops to 1 and the result is "19000801Y".
    	if ( (YM > 0) && (DD > YM) ) {
    		L = true;
    		// Subtracting the ordinary month's length renumbers the leap month's days from 1, so a
    		// leap DD runs from 1 up to the column's length minus YM.
    		DD -= YM;
    	}
    	
    	// The year is the row index plus 1900 and the month is the column index plus 1. The last
    	// character is 'Y' for a day in a leap month and 'N' otherwise. The base date itself, D =
    	// 1, gives Y = 0, M = 0 and DD = 1, which formats as "19000101N".
    	synchronized (fmt) { return fmt.format(new Object[] {new Integer(Y+1900), new Integer(M+1), new Integer(DD), new Character(L?'Y':'N')}); }   	 
    }
    
    /**
     * Runs one sample conversion from the command line. execute never reads its engine argument,
     * so null is passed. For "19000228", D = 29 equals dayTable[0][0], so both searches stop at Y
     * = 0 and M = 0; with both zero DD = D = 29, and yunMonthTable[0][0] is 0, so the printed
     * result is "19000129N".
     */
    public static void main(String[] args) {
    	// A date outside the table range makes execute throw instead of returning, so the demo
    	// prints the exception text rather than a result.
    	try {
    		// execute takes its arguments positionally and casts params[0] to String, so the date
    		// is wrapped as the first element of an Object array.
    		System.out.println(new SolarToLunar().execute(null, new Object[] {"19000228"}));
    	}
    	catch (RuleRuntimeException re) {
    		// toString gives the exception's class name and message, here the text looked up for
    		// the failing key.
    		System.out.println(re.toString());
    	}
    }
    
    /**
     * The pattern pads the year to four digits and the month and day to two digits each, then
     * appends the flag character. The result is yyyyMMdd followed by L, nine characters while the
     * year has four digits. This instance is shared by every call to execute; MessageFormat is not
     * thread-safe, so execute formats while holding its lock.
     */
    private final static MessageFormat fmt = new MessageFormat("{0,number,0000}{1,number,00}{2,number,00}{3}");

    // 日期的基准点是1900年1月31日
    private final static String standardDate = "1900-01-31";
    
    // 月份表，自1900年起（共151年）农历各月末距基准日期的累计天数表
    private final static int[][] dayTable =  {{29,59,88,117,147,176,206,265,295,325,354,384},
                                                  {413,443,472,501,531,560,590,619,649,679,709,738},
                                                  {768,797,827,856,885,915,944,974,1003,1033,1063,1093},
                                                  {1122,1152,1181,1211,1269,1299,1328,1357,1387,1417,1446,1476},
                                                  {1506,1536,1565,1595,1624,1653,1683,1712,1741,1771,1801,1830},
                                                  {1860,1890,1919,1949,1979,2008,2037,2067,2096,2126,2155,2185},
                                                  {2214,2244,2274,2333,2362,2392,2421,2451,2480,2510,2539,2569},
                                                  {2598,2628,2657,2687,2716,2746,2776,2805,2835,2864,2894,2923},
                                                  {2953,2982,3011,3041,3071,3100,3130,3159,3189,3219,3248,3278},
                                                  {3307,3366,3395,3425,3454,3484,3513,3543,3573,3603,3632,3662},
                                                  {3691,3721,3750,3779,3809,3838,3868,3897,3927,3957,3987,4016},
                                                  {4046,4075,4105,4134,4163,4222,4251,4281,4311,4340,4370,4400},
                                                  {4430,4459,4489,4518,4547,4577,4606,4635,4665,4695,4724,4754},
                                                  {4784,4814,4843,4873,4902,4931,4961,4990,5019,5049,5078,5108},
                                                  {5138,5168,5197,5227,5286,5315,5345,5374,5404,5433,5462,5492},
                                                  {5522,5551,5581,5611,5640,5670,5699,5729,5758,5788,5817,5847},
                                                  {5876,5906,5935,5965,5994,6024,6054,6083,6113,6142,6172,6201},
                                                  {6231,6289,6319,6348,6378,6408,6437,6467,6497,6526,6556,6585},
                                                  {6615,6644,6673,6703,6732,6762,6791,6821,6851,6881,6910,6940},
                                                  {6969,6999,7028,7057,7087,7116,7175,7205,7235,7264,7294,7324},
                                                  {7353,7383,7412,7441,7471,7500,7529,7559,7589,7618,7648,7678},
                                                  {7708,7737,7767,7796,7825,7855,7884,7913,7943,7972,8002,8032},
                                                  {8062,8091,8121,8151,8209,8239,8268,8297,8327,8356,8386,8416},
                                                  {8445,8475,8505,8534,8564,8593,8623,8652,8682,8711,8740,8770},
                                                  {8800,8829,8859,8888,8918,8948,8977,9007,9036,9066,9095,9124},
                                                  {9154,9183,9213,9272,9302,9331,9361,9391,9420,9450,9479,9509},
                                                  {9538,9567,9597,9626,9656,9685,9715,9745,9774,9804,9834,9863},
                                                  {9893,9922,9951,9981,10010,10040,10069,10099,10129,10158,10188,10218},
                                                  {10247,10306,10335,10365,10394,10423,10453,10483,10512,10542,10572,10602},
                                                  {10631,10661,10690,10719,10749,10778,10807,10837,10866,10896,10926,10956},
                                                  {10985,11015,11045,11074,11103,11162,11191,11221,11250,11280,11310,11339},
                                                  {11369,11399,11429,11458,11487,11517,11546,11575,11605,11634,11664,11693},
                                                  {11723,11753,11783,11812,11842,11871,11901,11930,11959,11989,12018,12048},
                                                  {12077,12107,12137,12166,12226,12255,12285,12314,12344,12373,12402,12432},
                                                  {12461,12491,12520,12550,12580,12609,12639,12669,12698,12728,12757,12787},
                                                  {12816,12845,12875,12904,12934,12963,12993,13023,13052,13082,13112,13141},
                                                  {13171,13200,13259,13288,13318,13347,13377,13406,13436,13466,13496,13525},
                                                  {13555,13584,13613,13643,13672,13701,13731,13760,13790,13820,13850,13879},
                                                  {13909,13939,13968,13997,14027,14056,14115,14144,14174,14204,14233,14263},
                                                  {14293,14323,14352,14381,14411,14440,14469,14499,14528,14558,14587,14617},
                                                  {14647,14677,14706,14736,14765,14795,14824,14853,14883,14912,14942,14971},
                                                  {15001,15031,15060,15090,15120,15179,15208,15237,15267,15296,15326,15355},
                                                  {15385,15414,15444,15474,15503,15533,15563,15592,15622,15651,15680,15710},
                                                  {15739,15769,15798,15828,15857,15887,15917,15946,15976,16006,16035,16065},
                                                  {16094,16123,16153,16212,16241,16271,16300,16330,16360,16389,16419,16449},
                                                  {16478,16507,16537,16566,16595,16625,16654,16684,16714,16744,16773,16803},
                                                  {16833,16862,16891,16921,16950,16979,17009,17038,17068,17098,17127,17157},
                                                  {17187,17246,17275,17305,17334,17363,17393,17422,17452,17481,17511,17541},
                                                  {17571,17600,17630,17659,17689,17718,17747,17777,17806,17836,17865,17895},
                                                  {17925,17955,17984,18014,18043,18073,18131,18161,18190,18220,18249,18279},
                                                  {18309,18338,18368,18398,18427,18457,18486,18515,18545,18574,18604,18633},
                                                  {18663,18692,18722,18752,18781,18811,18840,18870,18899,18929,18958,18988},
                                                  {19017,19047,19076,19106,19165,19195,19224,19254,19283,19313,19342,19372},
                                                  {19401,19431,19460,19489,19519,19549,19578,19608,19638,19667,19697,19727},
                                                  {19756,19785,19815,19844,19873,19903,19932,19962,19992,20021,20051,20081},
                                                  {20111,20140,20199,20228,20257,20287,20316,20346,20375,20405,20435,20465},
                                                  {20494,20524,20553,20583,20612,20641,20671,20700,20730,20759,20789,20819},
                                                  {20849,20878,20908,20937,20967,20996,21025,21084,21114,21143,21173,21203},
                                                  {21232,21262,21292,21321,21351,21380,21409,21439,21468,21498,21527,21557},
                                                  {21586,21616,21646,21675,21705,21734,21764,21793,21823,21852,21882,21911},
                                                  {21941,21970,22000,22029,22059,22118,22148,22177,22207,22236,22266,22295},
                                                  {22325,22354,22384,22413,22443,22472,22502,22532,22561,22591,22620,22650},
                                                  {22679,22709,22738,22767,22797,22826,22856,22886,22915,22945,22975,23004},
                                                  {23034,23063,23093,23151,23181,23210,23240,23269,23299,23329,23359,23388},
                                                  {23418,23447,23477,23506,23535,23565,23594,23624,23653,23683,23713,23743},
                                                  {23772,23802,23831,23861,23890,23919,23949,23978,24007,24037,24067,24097},
                                                  {24126,24156,24215,24245,24274,24303,24333,24362,24391,24421,24451,24480},
                                                  {24510,24540,24569,24599,24629,24658,24687,24717,24746,24776,24805,24835},
                                                  {24864,24894,24924,24953,24983,25012,25071,25101,25130,25160,25189,25219},
                                                  {25248,25278,25307,25337,25366,25396,25426,25455,25485,25514,25544,25573},
                                                  {25603,25632,25661,25691,25721,25750,25780,25809,25839,25869,25898,25928},
                                                  {25957,25987,26016,26045,26104,26134,26163,26193,26223,26253,26282,26312},
                                                  {26341,26371,26400,26429,26459,26488,26518,26547,26577,26607,26637,26666},
                                                  {26696,26725,26755,26784,26813,26843,26872,26901,26931,26961,26991,27020},
                                                  {27050,27080,27109,27168,27197,27227,27256,27285,27315,27345,27374,27404},
                                                  {27434,27464,27493,27523,27552,27581,27611,27640,27669,27699,27728,27758},
                                                  {27788,27818,27847,27877,27906,27936,27965,28024,28054,28083,28112,28142},
                                                  {28172,28201,28231,28261,28290,28320,28349,28379,28408,28438,28467,28496},
                                                  {28526,28556,28585,28615,28644,28674,28704,28733,28763,28792,28822,28851},
                                                  {28881,28910,28939,28969,28998,29058,29087,29117,29147,29176,29206,29235},
                                                  {29265,29294,29323,29353,29382,29412,29441,29471,29501,29530,29560,29590},
                                                  {29619,29649,29678,29707,29737,29766,29795,29825,29855,29884,29914,29944},
                                                  {29974,30003,30033,30091,30121,30150,30179,30209,30239,30268,30298,30328},
                                                  {30358,30387,30417,30446,30475,30505,30534,30563,30593,30622,30652,30682},
                                                  {30712,30741,30771,30801,30830,30859,30889,30918,30947,31006,31036,31066},
                                                  {31095,31125,31155,31184,31214,31243,31273,31302,31331,31361,31390,31420},
                                                  {31449,31479,31509,31538,31568,31598,31627,31657,31686,31716,31745,31774},
                                                  {31804,31833,31863,31893,31922,31981,32011,32041,32070,32100,32129,32159},
                                                  {32188,32217,32247,32276,32306,32335,32365,32395,32424,32454,32484,32513},
                                                  {32543,32572,32601,32631,32660,32690,32719,32749,32779,32808,32838,32868},
                                                  {32897,32927,32956,32985,33044,33073,33103,33133,33162,33192,33222,33252},
                                                  {33281,33311,33340,33369,33399,33428,33457,33487,33516,33546,33576,33606},
                                                  {33635,33665,33695,33724,33753,33783,33812,33841,33871,33900,33930,33960},
                                                  {33989,34019,34078,34108,34137,34167,34196,34225,34255,34284,34314,34343},
                                                  {34373,34403,34433,34462,34492,34521,34551,34580,34609,34639,34668,34698},
                                                  {34727,34757,34787,34816,34846,34876,34905,34964,34994,35023,35052,35082},
                                                  {35111,35141,35170,35200,35230,35259,35289,35318,35348,35378,35407,35437},
                                                  {35466,35495,35525,35554,35584,35613,35643,35673,35702,35732,35762,35791},
                                                  {35821,35850,35879,35909,35967,35997,36027,36056,36086,36116,36146,36175},
                                                  {36205,36234,36263,36293,36322,36351,36381,36410,36440,36470,36500,36529},
                                                  {36559,36589,36618,36647,36677,36706,36735,36765,36794,36824,36854,36883},
                                                  {36913,36943,36973,37031,37061,37090,37119,37149,37178,37208,37237,37267},
                                                  {37297,37327,37356,37386,37415,37445,37474,37503,37533,37562,37592,37621},
                                                  {37651,37681,37710,37740,37770,37799,37829,37858,37887,37917,37946,37976},
                                                  {38005,38064,38094,38124,38153,38183,38212,38242,38271,38301,38330,38360},
                                                  {38389,38419,38448,38478,38507,38537,38567,38596,38626,38656,38685,38714},
                                                  {38744,38773,38803,38832,38862,38891,38950,38980,39010,39039,39069,39099},
                                                  {39128,39157,39187,39216,39245,39275,39304,39334,39364,39394,39423,39453},
                                                  {39483,39512,39541,39571,39600,39629,39659,39688,39718,39748,39777,39807},
                                                  {39837,39867,39896,39925,39984,40013,40043,40072,40102,40131,40161,40191},
                                                  {40221,40250,40280,40309,40339,40368,40397,40427,40456,40486,40515,40545},
                                                  {40575,40604,40634,40664,40693,40723,40752,40781,40811,40840,40870,40899},
                                                  {40929,40958,41018,41048,41077,41107,41136,41165,41195,41224,41254,41283},
                                                  {41313,41342,41372,41402,41431,41461,41490,41520,41549,41579,41608,41638},
                                                  {41667,41697,41726,41756,41785,41815,41844,41874,41933,41963,41992,42022},
                                                  {42051,42081,42110,42139,42169,42198,42228,42258,42288,42317,42347,42376},
                                                  {42406,42435,42465,42494,42523,42553,42582,42612,42642,42671,42701,42731},
                                                  {42760,42790,42819,42849,42907,42937,42966,42996,43025,43055,43085,43115},
                                                  {43144,43174,43203,43233,43262,43291,43321,43350,43380,43409,43439,43469},
                                                  {43499,43528,43558,43587,43617,43646,43675,43705,43734,43764,43793,43823},
                                                  {43853,43882,43912,43971,44001,44030,44059,44089,44118,44148,44177,44207},
                                                  {44236,44266,44296,44325,44355,44384,44414,44443,44473,44502,44532,44561},
                                                  {44591,44620,44650,44679,44709,44739,44768,44798,44827,44857,44886,44916},
                                                  {44945,45004,45034,45063,45093,45122,45152,45182,45211,45241,45270,45300},
                                                  {45329,45359,45388,45417,45447,45476,45506,45536,45565,45595,45625,45654},
                                                  {45684,45713,45743,45772,45801,45860,45890,45919,45949,45979,46009,46038},
                                                  {46068,46097,46127,46156,46185,46215,46244,46274,46303,46333,46363,46393},
                                                  {46422,46452,46481,46511,46540,46569,46599,46628,46657,46687,46717,46747},
                                                  {46776,46806,46836,46865,46924,46953,46983,47012,47041,47071,47101,47130},
                                                  {47160,47190,47219,47249,47279,47308,47337,47367,47396,47425,47455,47485},
                                                  {47514,47544,47573,47603,47633,47662,47692,47721,47751,47780,47810,47839},
                                                  {47869,47898,47957,47987,48016,48046,48076,48105,48135,48164,48194,48223},
                                                  {48253,48282,48311,48341,48370,48400,48430,48459,48489,48519,48548,48578},
                                                  {48607,48637,48666,48695,48725,48754,48784,48813,48843,48873,48932,48962},
                                                  {48991,49021,49050,49079,49109,49138,49168,49197,49227,49257,49287,49316},
                                                  {49346,49375,49405,49434,49463,49493,49522,49551,49581,49611,49640,49670},
                                                  {49700,49730,49759,49789,49818,49877,49906,49935,49965,49995,50024,50054},
                                                  {50084,50114,50143,50173,50202,50231,50261,50290,50319,50349,50378,50408},
                                                  {50438,50468,50497,50527,50556,50586,50615,50645,50674,50703,50733,50762},
                                                  {50792,50822,50851,50881,50940,50970,50999,51029,51058,51088,51117,51146},
                                                  {51176,51205,51235,51265,51294,51324,51354,51383,51413,51442,51472,51501},
                                                  {51531,51560,51589,51619,51648,51678,51708,51737,51767,51797,51826,51856},
                                                  {51885,51944,51973,52003,52032,52062,52091,52121,52151,52180,52210,52240},
                                                  {52269,52299,52328,52357,52387,52416,52445,52475,52505,52534,52564,52594},
                                                  {52624,52653,52683,52712,52741,52771,52829,52859,52888,52918,52948,52978},
                                                  {53008,53037,53067,53096,53125,53155,53184,53213,53243,53272,53302,53332},
                                                  {53362,53391,53421,53451,53480,53509,53539,53568,53597,53627,53656,53686},
                                                  {53716,53745,53775,53805,53864,53893,53923,53952,53981,54011,54040,54070},
                                                  {54099,54129,54159,54188,54218,54248,54277,54307,54336,54366,54395,54424},
                                                  {54454,54483,54513,54542,54572,54602,54631,54661,54691,54720,54750,54779},
                                                  {54809,54838,54897,54926,54956,54985,55015,55045,55074,55104,55134,55134}};
    
    // 闰月变量表，自1900年起共151年；非零值为该月正常月的天数，超出部分属于闰月
    private final static short[][] yunMonthTable = new short[151][];
    static {
    	// Rows are assigned by index from 0 to 150, matching the 151 rows of dayTable, so no row
    	// that execute looks up is left null. Each row has twelve entries, one per dayTable
    	// column, and every row below has at most one nonzero entry. Row 0's 30 in column 7 is the
    	// split traced in the D = 237 example.
    	yunMonthTable[0] = new short[]{0,0,0,0,0,0,0,30,0,0,0,0};
    	// An all-zero row means no column of that year is split, so no date within it gets the
    	// flag Y.
    	yunMonthTable[1] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[2] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	// Row 3 column 4: dayTable[3] goes from 1211 to 1269 across that column, 58 days, split
    	// into 29 ordinary and 29 leap days.
    	yunMonthTable[3] = new short[]{0,0,0,0,29,0,0,0,0,0,0,0};
    	yunMonthTable[4] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[5] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	// Row 6 column 3: dayTable[6] goes from 2274 to 2333, 59 days, so the first 29 are
    	// ordinary and the remaining 30 are leap.
    	yunMonthTable[6] = new short[]{0,0,0,29,0,0,0,0,0,0,0,0};
    	yunMonthTable[7] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[8] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	// Row 9 column 1: dayTable[9] goes from 3307 to 3366, 59 days, split into 30 ordinary and
    	// 29 leap.
    	yunMonthTable[9] = new short[]{0,30,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[10] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	// Row 11 column 5: dayTable[11] goes from 4163 to 4222, 59 days, split into 30 ordinary
    	// and 29 leap.
    	yunMonthTable[11] = new short[]{0,0,0,0,0,30,0,0,0,0,0,0};
    	yunMonthTable[12] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[13] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[14] = new short[]{0,0,0,0,30,0,0,0,0,0,0,0};
    	yunMonthTable[15] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[16] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	// Row 17 column 1: dayTable[17] goes from 6231 to 6289, 58 days, split into 29 ordinary
    	// and 29 leap.
    	yunMonthTable[17] = new short[]{0,29,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[18] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[19] = new short[]{0,0,0,0,0,0,30,0,0,0,0,0};
    	yunMonthTable[20] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[21] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[22] = new short[]{0,0,0,0,29,0,0,0,0,0,0,0};
    	yunMonthTable[23] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[24] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[25] = new short[]{0,0,0,30,0,0,0,0,0,0,0,0};
    	yunMonthTable[26] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[27] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[28] = new short[]{0,30,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[29] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[30] = new short[]{0,0,0,0,0,30,0,0,0,0,0,0};
    	yunMonthTable[31] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[32] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[33] = new short[]{0,0,0,0,30,0,0,0,0,0,0,0};
    	yunMonthTable[34] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[35] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[36] = new short[]{0,0,29,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[37] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[38] = new short[]{0,0,0,0,0,0,29,0,0,0,0,0};
    	yunMonthTable[39] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[40] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[41] = new short[]{0,0,0,0,0,29,0,0,0,0,0,0};
    	yunMonthTable[42] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[43] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[44] = new short[]{0,0,0,29,0,0,0,0,0,0,0,0};
    	yunMonthTable[45] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[46] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[47] = new short[]{0,30,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[48] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[49] = new short[]{0,0,0,0,0,0,29,0,0,0,0,0};
    	yunMonthTable[50] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[51] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[52] = new short[]{0,0,0,0,29,0,0,0,0,0,0,0};
    	yunMonthTable[53] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[54] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[55] = new short[]{0,0,29,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[56] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[57] = new short[]{0,0,0,0,0,0,0,30,0,0,0,0};
    	yunMonthTable[58] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[59] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[60] = new short[]{0,0,0,0,0,30,0,0,0,0,0,0};
    	yunMonthTable[61] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[62] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[63] = new short[]{0,0,0,29,0,0,0,0,0,0,0,0};
    	yunMonthTable[64] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[65] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[66] = new short[]{0,0,30,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[67] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[68] = new short[]{0,0,0,0,0,0,30,0,0,0,0,0};
    	yunMonthTable[69] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[70] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[71] = new short[]{0,0,0,0,30,0,0,0,0,0,0,0};
    	yunMonthTable[72] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[73] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[74] = new short[]{0,0,0,30,0,0,0,0,0,0,0,0};
    	yunMonthTable[75] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	// Row 76 column 7: dayTable[76] goes from 27965 to 28024, 59 days, split into 30 ordinary
    	// and 29 leap.
    	yunMonthTable[76] = new short[]{0,0,0,0,0,0,0,30,0,0,0,0};
    	yunMonthTable[77] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[78] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[79] = new short[]{0,0,0,0,0,30,0,0,0,0,0,0};
    	yunMonthTable[80] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[81] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[82] = new short[]{0,0,0,29,0,0,0,0,0,0,0,0};
    	yunMonthTable[83] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	// Row 84 column 9: dayTable[84] goes from 30947 to 31006, 59 days, so a day numbered 31 to
    	// 59 within that column is reported as leap.
    	yunMonthTable[84] = new short[]{0,0,0,0,0,0,0,0,0,30,0,0};
    	yunMonthTable[85] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[86] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[87] = new short[]{0,0,0,0,0,30,0,0,0,0,0,0};
    	yunMonthTable[88] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[89] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[90] = new short[]{0,0,0,0,30,0,0,0,0,0,0,0};
    	yunMonthTable[91] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[92] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[93] = new short[]{0,0,30,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[94] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[95] = new short[]{0,0,0,0,0,0,0,30,0,0,0,0};
    	yunMonthTable[96] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[97] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[98] = new short[]{0,0,0,0,29,0,0,0,0,0,0,0};
    	yunMonthTable[99] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[100] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[101] = new short[]{0,0,0,29,0,0,0,0,0,0,0,0};
    	yunMonthTable[102] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[103] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[104] = new short[]{0,30,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[105] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[106] = new short[]{0,0,0,0,0,0,30,0,0,0,0,0};
    	yunMonthTable[107] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[108] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[109] = new short[]{0,0,0,0,30,0,0,0,0,0,0,0};
    	yunMonthTable[110] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[111] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[112] = new short[]{0,0,30,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[113] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	// Row 114 column 8: dayTable[114] goes from 41874 to 41933, 59 days, split into 30
    	// ordinary and 29 leap.
    	yunMonthTable[114] = new short[]{0,0,0,0,0,0,0,0,30,0,0,0};
    	yunMonthTable[115] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[116] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[117] = new short[]{0,0,0,0,29,0,0,0,0,0,0,0};
    	yunMonthTable[118] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[119] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[120] = new short[]{0,0,0,30,0,0,0,0,0,0,0,0};
    	yunMonthTable[121] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[122] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[123] = new short[]{0,30,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[124] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[125] = new short[]{0,0,0,0,0,30,0,0,0,0,0,0};
    	yunMonthTable[126] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[127] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[128] = new short[]{0,0,0,0,30,0,0,0,0,0,0,0};
    	yunMonthTable[129] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[130] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[131] = new short[]{0,0,30,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[132] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	// Row 133 column 10: dayTable[133] goes from 48873 to 48932, 59 days, the latest split
    	// column in any row, split into 30 ordinary and 29 leap.
    	yunMonthTable[133] = new short[]{0,0,0,0,0,0,0,0,0,0,30,0};
    	yunMonthTable[134] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[135] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[136] = new short[]{0,0,0,0,0,29,0,0,0,0,0,0};
    	yunMonthTable[137] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[138] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[139] = new short[]{0,0,0,0,30,0,0,0,0,0,0,0};
    	yunMonthTable[140] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[141] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[142] = new short[]{0,30,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[143] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[144] = new short[]{0,0,0,0,0,0,29,0,0,0,0,0};
    	yunMonthTable[145] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[146] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[147] = new short[]{0,0,0,0,29,0,0,0,0,0,0,0};
    	yunMonthTable[148] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	yunMonthTable[149] = new short[]{0,0,0,0,0,0,0,0,0,0,0,0};
    	// Row 150 is the last row and matches dayTable's last row: column 2 goes from 54838 to
    	// 54897, 59 days, so the first 29 are ordinary and the remaining 30 are leap.
    	yunMonthTable[150] = new short[]{0,0,29,0,0,0,0,0,0,0,0,0};
    }
}
