/*
 * Looks up map geometry for named regions and formats or shifts timestamp strings for a weather
 * map. A name is resolved to a row index in one of two ways. Box, center and bean requests match
 * first exactly, then by substring, over region_name_all. Province zoom, alternate center and
 * area-code requests use a substring match over region_name. The parallel coordinate arrays are
 * then read at that index. getAllAreaList and getCustomAreaList refill one shared areaList, and
 * region stores a name list in chianprovince, so callers sharing the getInstance object see each
 * other's results. alarmDataFilter screens string rows by coordinates and by an area-code prefix
 * such as one from getAreaId, and the remaining methods parse, shift and reformat dates in the
 * device's default time zone.
 */
package com.zalvador.meteodata.utils;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.zalvador.meteodata.bean.MapAreaBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class MapUtils {

	/**
	 * 根据地区 转换经纬度
	 *
	 */
	double[] left_lon = { 115.413811, 110.228973, 120.858162, 103.599716, 104.480774, 108.609222, 119.316467,
			121.184319, 97.171951, 73.498962, 121.636314, 92.338058, 105.489059, 104.284050, 89.401306, 78.393250,
			114.875145, 97.356209, 110.353676, 108.369614, 105.286743, 108.783112, 113.572769, 97.529114, 113.817101,
			113.529678, 113.458702, 118.837997, 114.804321, 118.028267, 115.848282, 109.661377, 116.700958, 116.353806,
			-8.673868, 7.524833, 9.387020, -13.168586, 24.698111, -17.103182, -12.242614, -17.066521, 0.166251,
			21.838947, -17.535236, -25.358747, 32.999939, -16.825079, -5.518916, 36.438778, -16.717535, 41.773445,
			-15.086256, 13.473475, 2.668432, -8.599302, 14.420097, -3.255421, -13.307631, 0.774575, -0.147324,
			-11.492083, 8.494763, 29.573252, 5.602367, 11.205009, 6.470170, 8.695471, 40.988632, 28.856794, 33.908859,
			12.204144, 28.993061, 29.327168, 11.679219, 46.199203, 32.673950, 21.999371, 40.321404, 30.217319, 56.512718,
			25.237028, 11.715630, 19.999535, 30.794107, 27.029068, 16.458021, 43.215790, 165.260025, 131.169220,
			-174.546661, -120.645081, 166.899033, 155.508606, 140.842865, -171.091888, 112.911057, 166.524979, -180.0,
			-176.212631, 176.064865, -154.688171, -172.798599, 138.052811, -178.628159, 52.441444, 69.276611, 43.449780,
			35.586899, 35.114277, 60.478443, 38.789616, 46.556461, 80.056274, 88.759720, 100.093056, 72.683891,
			114.071442, 124.048874, 87.739037, 34.957981, 50.385860, 50.757221, 40.010139, 34.220387, 32.273083,
			44.047279, 60.878613, 44.771915, 41.816055, 88.028336, 103.638275, 46.491859, 102.339996, 79.652916,
			67.387138, 34.495693, 92.189278, 122.938530, 124.608139, 51.507637, 98.935028, 68.162834, 95.009331,
			116.931557, 52.000000, 97.345642, 55.996639, 25.668501, 124.186501, 102.148224, 73.498962, -180.000000,
			10.986722, -24.546524, 4.650167, -7.681250, 19.317694, -8.650666, 21.773445, 20.974277, 20.941528, 8.075611,
			23.176889, 5.865639, 3.362556, 14.123000, -10.618111, 2.546944, -5.142222, 5.734556, 12.096194, 16.847750,
			26.618889, 9.535916, 16.111889, 5.957472, 9.477805, 13.383083, 20.264395, 18.850952, 22.128889, 15.718945,
			13.493222, 12.401861, 7.395750, 6.614889, 22.356916, 1.422111, 18.433981, 12.443750, 19.275612, 19.374445,
			14.191584, -31.265751, -9.290778, -141.0, -179.141251, -80.499237, -84.957428, -118.453949, -75.028229,
			-72.003487, -78.366638, -62.869560, -62.352409, -89.224815, -92.241493, -61.484108, -87.690308, -61.074150,
			-90.128662, -89.350792, -59.648922, -61.459255, -79.728111, -61.799976, -61.923771, -87.094650, -109.233292,
			-83.051445, -73.354073, -61.384762, -58.086563, -54.542511, -92.010773, -73.982819, -69.640762, -81.326744,
			-62.647076, -73.582970, -58.442722, -109.455894, -81.616211 };

	/**
	 * Southern edge of each region's box. Together with left_lon, top_lat and right_lon it forms
	 * the bounds, and center_lng and center_lat give the center. Each of these is read at the
	 * index of the matching name in region_name_all, so adding or removing a region means editing
	 * every one of these arrays at the same position.
	 */
	double[] bottom_lat = { 39.443493, 34.583950, 30.682426, 24.623579, 20.897076, 3.833843, 21.754276, 43.422745,
			37.406200, 34.336266, 40.866032, 32.593971, 31.712748, 35.235355, 31.600601, 26.858273, 29.395222, 26.047632,
			31.384459, 29.035282, 28.164127, 24.634199, 24.487041, 21.144354, 22.136700, 22.109785, 36.046318, 38.720234,
			34.386337, 27.144468, 23.562080, 20.217283, 38.554333, 30.767185, 18.960028, 30.240417, 19.508045, 27.662115,
			21.725389, 20.774158, 10.159513, 14.715547, 11.696975, 3.486390, 12.307275, 14.802214, 3.402422, 13.064252,
			9.401108, 12.359555, 10.859970, 10.909917, 7.193553, 7.441068, 4.277144, 4.357067, 2.220514, 4.736723,
			6.928689, 6.225748, 6.104417, 4.353057, 1.652548, -1.484050, -1.459946, -5.027223, -0.014004, -3.978806,
			-1.662053, -2.840679, -4.678047, -13.455675, -4.465713, -11.745696, -18.042076, -10.193706, -17.125000,
			-18.079473, -25.608952, -26.868685, -20.525717, -22.417738, -28.971430, -26.907246, -27.317101, -30.668964,
			-34.839828, -12.413821, 4.574861, 3.001139, -11.437038, 25.389006, -0.552333, -12.291889, -11.657861,
			-14.382478, -54.778278, -20.248945, -20.675970, -22.345716, -9.436194, -27.653572, -14.063534, 5.259833,
			-52.607582, 35.141083, 39.172832, 38.830528, 32.316189, 33.054565, 29.377472, 29.061209, 28.524611, 26.356722,
			26.707640, 13.910028, -0.692694, 4.003083, -9.463627, 41.581402, 29.185036, 25.542250, 24.473330, 41.053196,
			29.491537, 34.563499, 25.064083, 23.694695, 38.397057, 12.111083, 20.585251, 1.164028, 40.936333, 9.906250,
			5.916833, 36.674137, 15.614250, 9.600361, 24.036472, 33.106110, 22.634071, 0.855222, 6.747139, -11.004861,
			4.613444, 16.654402, 5.610000, 37.184334, 35.815418, 37.673332, 8.408250, 3.833843, 41.188862, 55.337112,
			63.286755, 57.966583, 61.394943, 59.767582, 49.169834, 57.516193, 55.668861, 53.901306, 54.562389, 51.256416,
			47.275776, 50.710274, 49.006363, 51.424557, 49.493610, 41.338779, 49.446583, 48.542915, 47.728111, 45.466881,
			46.378029, 45.743610, 45.825695, 47.055862, 45.413139, 43.627304, 41.852348, 44.390415, 42.560223, 42.389832,
			43.897915, 43.731972, 35.492195, 41.242085, 42.435081, 41.853134, 41.900665, 39.644482, 34.809639, 35.810276,
			36.926167, 35.937668, 41.708294, 18.913685, 20.916067, 19.828083, 14.534548, 18.021032, 17.470091, 17.703554,
			17.095343, 16.927221, 15.88930, 13.737302, 15.201690, 10.707543, 13.704778, 13.148679, 12.982411, 13.039844,
			12.530170, -4.487045, 11.992374, 10.036105, 5.499074, 10.282070, 7.197907, 0.626311, 1.175080, 1.831145,
			2.127094, -4.998823, -33.750706, -22.896133, -18.349728, -27.608738, -55.061314, -35.047943, -55.979496,
			-4.225544 };

	/**
	 * Northern edge; paired with right_lon to form the north-east corner handed to the bounds
	 * builder.
	 */
	double[] top_lat = { 41.059284, 40.743649, 31.850307, 29.219164, 26.387575, 20.165257, 25.948130, 53.558498,
			53.331169, 49.181408, 46.301369, 42.793419, 39.582336, 39.386620, 39.211571, 36.483509, 34.654308, 34.316605,
			36.374184, 33.277546, 32.212044, 30.128124, 30.080643, 29.251120, 22.568300, 22.216928, 42.614769, 43.487659,
			38.405010, 31.182732, 28.312607, 25.520298, 40.244781, 35.126354, 37.093723, 37.543915, 33.168999, 35.928028,
			31.667334, 27.669674, 25.000002, 27.298073, 23.525026, 23.146889, 16.691633, 17.197178, 14.893750, 13.826571,
			15.082593, 18.003084, 12.680789, 12.706833, 12.676220, 23.450369, 13.892007, 10.736642, 11.007569, 11.173301,
			10.000000, 12.418346, 11.138977, 8.551791, 13.078056, 4.214427, 3.785980, 3.703082, 1.701323, 2.322612,
			11.985194, -1.053481, 4.629333, 5.386098, -2.310123, -0.990736, -4.376826, -3.711519, -9.367541, -8.224360,
			-11.549225, -10.471883, -10.319255, -15.608835, -16.959894, -17.780813, -25.719648, -28.572058, -22.126612,
			-11.362381, 14.655167, 8.092916, 6.608139, 50.741133, -0.504306, -5.078306, -0.877889, -11.049700, -9.182138,
			-13.073444, -12.480111, -15.562988, -5.641972, -7.828246, -13.432207, 11.675000, -29.241096, 42.795555,
			43.238224, 41.301834, 37.319138, 34.684856, 38.483418, 37.380932, 30.103699, 30.449678, 28.248470, 22.509315,
			7.098361, 5.047167, -8.327945, 52.154251, 33.371250, 26.282583, 26.177584, 43.586498, 33.289474, 35.701527,
			39.777222, 37.089424, 41.905640, 19.002329, 26.631945, 1.471278, 55.451195, 14.686417, 9.831361, 41.042252,
			32.154324, 28.547115, 45.523140, 38.612446, 26.078861, 7.363417, 35.500729, 5.904417, 21.120611, 26.387972,
			20.463194, 46.009602, 42.107613, 43.010422, 23.389029, 53.558498, 81.857361, 69.062500, 66.563774, 71.188110,
			62.400749, 70.096054, 60.845806, 59.687946, 58.082306, 56.446918, 57.748417, 56.165806, 55.055637, 53.555138,
			54.839138, 55.436501, 51.505444, 51.092804, 50.184944, 51.058887, 49.603168, 48.490166, 49.017056, 48.585667,
			47.805332, 47.273529, 46.877918, 48.265274, 46.189445, 52.369362, 45.239193, 46.538750, 43.999805, 43.769527,
			47.095196, 44.215450, 42.658695, 43.558743, 41.908390, 42.661083, 41.757416, 36.082027, 42.145638, 43.791721,
			83.110626, 71.390656, 27.232027, 23.594925, 32.716759, 20.087820, 19.929859, 18.526976, 17.420118, 17.729387,
			18.496557, 17.817400, 15.631809, 15.025909, 14.103245, 14.445067, 17.423628, 13.327257, 13.377834, 12.390292,
			12.529215, 11.338342, 11.216819, 10.313450, 9.644431, 12.201903, 8.557567, 6.004546, 5.776496, 1.664773,
			5.264877, -9.680567, -0.012977, -19.294041, -21.781277, -30.082224, -17.507553, 12.463308 };

	/**
	 * Eastern edge; read as the longitude of the north-east corner at the same index as top_lat.
	 */
	double[] right_lon = { 117.506111, 114.560417, 121.902649, 109.592926, 112.056900, 117.841698, 124.576385,
			135.087387, 126.076195, 96.386902, 131.310760, 108.707626, 111.245277, 107.660355, 103.071754, 99.112312,
			119.644440, 108.534233, 116.647011, 116.129623, 110.191071, 114.254356, 118.481010, 106.194214, 114.502403,
			113.598198, 119.846687, 125.783707, 122.699898, 122.951927, 120.854805, 117.304153, 118.057182, 121.899521,
			11.979548, 11.598278, 25.150612, -0.991750, 36.242943, -8.670276, 4.244968, -4.827674, 15.995643, 38.580029,
			-11.355887, -22.669443, 47.986179, -13.797793, 2.405395, 43.148640, -13.636522, 43.416973, -7.641071,
			24.002661, 14.680073, -2.494896, 27.463421, 1.191781, -10.284238, 3.851701, 1.806693, -7.365113, 16.192116,
			35.036049, 11.335724, 18.649839, 7.466374, 14.502347, 51.413029, 30.895958, 41.899078, 31.305912, 30.847729,
			40.443222, 24.082119, 56.279507, 35.916821, 33.705704, 54.526962, 40.844471, 63.500179, 33.056305, 25.256701,
			29.360781, 32.137260, 29.465761, 32.895973, 44.538223, 172.162003, 134.723724, 176.850143, -65.004578,
			166.945282, 168.843506, 159.478195, -169.416077, 159.111282, 170.234772, 180.0, -173.702484, 179.863358,
			-134.878342, -171.409317, 163.034882, 179.102386, 66.684303, 80.247345, 46.630028, 42.375381, 36.625362,
			74.879448, 48.575916, 48.431473, 88.199333, 92.124756, 107.697029, 73.706169, 115.359444, 127.304916,
			119.932518, 39.301201, 50.828693, 52.427582, 46.725971, 35.669933, 34.597916, 63.317471, 77.836075, 50.607834,
			54.530529, 92.673668, 104.090057, 87.312668, 107.627724, 81.881279, 75.150047, 55.666698, 101.168213,
			153.985229, 130.923218, 56.375084, 119.267502, 97.167053, 141.021805, 126.601524, 59.836582, 105.639389,
			73.132278, 44.834999, 130.674866, 109.464638, 135.087387, 180.000000, 24.163279, -13.495815, 31.138195,
			-6.258611, 31.580944, 1.759000, 28.209972, 28.241167, 26.871944, 15.158834, 32.770805, 15.039889, 7.227944,
			24.150749, -6.002389, 6.403861, 9.561556, 6.528472, 18.860111, 22.570444, 30.135445, 17.162722, 22.906000,
			10.491472, 9.632195, 16.566000, 29.691055, 23.005272, 40.207390, 19.621935, 19.449118, 12.515555, 7.452278,
			18.513445, 28.612167, 1.780389, 20.358187, 12.458000, 21.057281, 29.647083, 14.577639, -6.182694, 4.315389,
			-52.636292, 179.778488, -72.711594, -74.131775, -86.703392, -71.613357, -68.320000, -76.180321, -62.543266,
			-61.659084, -87.468124, -88.223198, -61.244152, -82.592072, -60.874203, -87.692162, -83.155403, -59.420376,
			-61.113880, -66.349609, -61.376446, -60.489552, -82.555992, -109.199318, -77.174110, -59.803780, -56.480251,
			-53.977493, -51.613949, -75.184586, -28.839052, -57.458096, -68.677986, -54.259354, -53.591835, -53.073933,
			-66.417557, -66.869835, };

	/**
	 * Center longitude per region_name_all row, read at the resolved index by
	 * getAreaCenterPositon, getMapAreaBean, getAllAreaList, getCustomAreaList and
	 * getAreaPositonRandom.
	 */
	double[] center_lng = { 116.453000, 112.395148, 121.332395, 107.440853, 108.819149, 112.754643, 120.674947,
			127.276564, 116.364551, 83.768830, 126.354084, 103.441078, 108.437889, 106.272895, 96.672205, 89.515109,
			117.248824, 102.873907, 114.392814, 111.909226, 108.108614, 111.529957, 115.719178, 101.728612, 114.112829,
			113.565967, 116.532463, 122.181496, 119.001546, 120.996474, 118.879961, 113.158966, 117.360845, 118.822980,
			2.850542, 10.092862, 17.358039, -6.230696, 32.574505, -14.929103, -5.714455, -12.652084, 8.057420,
			32.557712, -14.574593, -23.957866, 38.024141, -15.583591, -2.111358, 40.099821, -15.514585, 42.678912,
			-11.221042, 18.166735, 9.297999, -6.202504, 21.073821, -1.005075, -12.219216, 2.233795, 0.791090, -9.075849,
			12.973490, 32.074391, 9.438842, 14.572435, 6.920607, 11.698059, 45.924193, 29.932838, 38.817498, 23.018619,
			29.953590, 37.160253, 16.193097, 52.907310, 34.078288, 28.711738, 47.145446, 36.379590, 58.770160, 29.584376,
			17.504147, 24.738355, 31.484728, 28.163382, 24.702288, 43.798743, 169.281661, 134.321233, 53.879912,
			-169.594820, 166.922095, 159.235093, 148.637027, -170.356948, 136.509507, 167.855776, 105.556302, -174.529392,
			177.773922, -143.854580, -172.058213, 154.388191, 143.960181, 57.822863, 74.258622, 45.288401, 37.113024,
			36.011682, 68.464321, 45.058580, 47.926683, 84.217144, 90.467318, 103.791089, 73.205690, 114.889500,
			125.750050, 100.832582, 36.456308, 50.639596, 51.223936, 43.850368, 35.213282, 33.394845, 50.070909,
			69.600574, 47.241630, 46.165646, 90.367775, 103.825538, 64.942216, 104.652617, 80.456621, 70.977948,
			41.407676, 96.674705, 134.198510, 127.020934, 54.367037, 111.222772, 82.681445, 120.826363, 122.453463,
			56.936122, 100.170488, 66.423084, 35.298701, 126.739994, 106.652190, 111.672051, 84.464511,
			17.666025, -19.794987, 12.813912, -6.840317, 22.985451, -4.233980, 24.016910, 25.000163,
			23.687086, 10.766393, 28.486772, 10.609039, 5.123251, 18.823672, -8.909914, 4.738837,
			1.729022, 6.127594, 15.361398, 19.740148, 28.053524, 13.554157, 19.535293, 8.321657,
			9.543125, 14.896771, 25.558919, 20.862250, 31.420681, 18.754716, 16.493379, 12.461983,
			7.423722, 12.001919, 23.399918, 1.586591, 19.446477, 12.450649, 20.250402, 23.571219,
			14.393523, -13.210699, -3.526575, -86.432870, -116.727290, -76.813855, -79.701670, -101.338220,
			-72.928034, -70.379245, -77.195382, -62.693036, -61.810710, -88.215088, -90.977604, -61.348265,
			-85.094447, -60.957114, -88.700065, -86.434775, -59.552524, -61.264479, -81.527204, -61.593910,
			-61.250952, -84.395955, -109.219766, -80.430772, -65.907750, -58.981747, -55.914206, -53.184244,
			-83.547852, -59.543706, -64.737761, -72.850360, -57.544974, -64.026256, -56.216620, -73.085634,
			-74.009405 };

	/**
	 * Center latitude at the same index as center_lng; the two together make the LatLng returned
	 * for a region's center.
	 */
	double[] center_lat = { 40.225519, 37.886882, 31.288757, 27.180849, 23.652229, 13.537881, 23.671226,
			48.009973, 44.151352, 40.478665, 43.601635, 35.791210, 35.089624, 37.018447, 34.958981, 31.414010,
			32.200831, 31.327653, 33.957100, 30.660593, 30.020444, 27.511765, 27.775047, 25.427288, 22.511994, 22.149640,
			39.854796, 40.539469, 36.393986, 29.290905, 25.799372, 22.540990, 39.453993, 33.211051, 30.580883, 34.778629,
			29.297164, 32.127058, 28.780150, 23.852362, 14.981358, 18.669525, 15.141719, 13.650920, 14.204336, 15.933257,
			9.450957, 13.422403, 11.538504, 15.079129, 11.590782, 11.743935, 10.196076, 12.041100, 9.476820, 7.947812,
			6.492844, 8.095353, 8.274667, 9.616358, 8.645842, 6.442154, 6.589947, 1.346919, 1.863253, -0.603506, 0.753081,
			-0.115771, 6.296279, -2.054219, -0.390164, -3.428731, -3.170878, -6.904836, -10.839957, -6.274694,
			-13.059232, -12.947541, -16.406670, -17.454543, -18.863033, -19.042245, -21.507586, -22.846501, -26.558374,
			-29.497949, -28.912619, -12.072617, 8.327435, 7.165662, 0.461797, 5.796562, -0.533135, -8.520934, -6.785292,
			-14.078229, -24.095312, -16.160538, -17.442117, -19.521406, -7.166485, -16.085767, -13.791503, 7.658882,
			-41.592001, 39.075019, 41.149389, 40.109159, 34.113500, 33.927012, 35.482974, 35.110173, 29.578210,
			28.297011, 27.488130, 18.441415, 3.586591, 4.601985, -8.794535, 47.886302, 31.900049, 25.951651, 25.488000,
			42.098588, 31.998474, 35.108136, 33.295726, 29.146813, 40.106584, 14.696407, 23.207066, 1.343716, 48.016208,
			12.234178, 8.205992, 38.626915, 23.645499, 17.135001, 34.426549, 35.445046, 24.589835, 4.296991, 21.480943,
			-2.954025, 11.007147, 21.974183, 12.010090, 40.950235, 38.455243, 39.871199, 17.298125, 30.790483, 64.242689,
			60.618952, 65.096386, 64.840954, 62.036116, 61.829664, 55.692888, 58.697016, 56.855694, 55.227592, 55.476455,
			53.365693, 52.043962, 52.112348, 51.603147, 53.230591, 50.519211, 46.496462, 49.783917, 49.859240, 48.795109,
			46.975033, 47.643935, 46.572591, 46.818126, 47.133264, 46.032690, 46.194307, 43.740841, 48.018119, 43.932696,
			44.460963, 43.945701, 43.753482, 42.113674, 42.819129, 42.556894, 42.839597, 41.904285, 41.267936, 38.579511,
			35.949593, 39.242631, 40.878648, 62.316217, 47.496771, 24.780989, 21.955395, 22.590431, 18.910643, 18.865021,
			18.106097, 17.267494, 17.284046, 17.361472, 16.162723, 15.419464, 13.216961, 13.901808, 13.689176, 14.574242,
			13.174887, 12.926786, 12.984125, 12.248356, 10.645098, 9.573520, 10.299798, 8.449803, 8.496954, 4.609133,
			3.938978, 3.888272, -1.337006, -9.510653, -16.093943, -7.958627, -24.200620, -37.489047, -32.476922,
			-48.883974, 4.158264 };

	// 北京市 山西省 上海市 贵州省 广西壮族自治区 海南省 台湾省 黑龙江省 内蒙古自治区 新疆维吾尔自治区 吉林省
	// 甘肃省 陕西省 宁夏回族自治区 青海省 西藏自治区 安徽省 四川省 河南省 湖北省 重庆市 湖南省 江西省 云南省
	// 香港特别行政区 澳门特别行政区 河北省 辽宁省 山东省 浙江省 福建省 广东省 天津市 江苏省
	String[] region_name_all = { "北京市", "山西省", "上海市", "贵州省", "广西壮族自治区", "海南省", "台湾省",
			"黑龙江省", "内蒙古自治区", "新疆维吾尔自治区", "吉林省", "甘肃省", "陕西省", "宁夏回族自治区", "青海省",
			"西藏自治区", "安徽省", "四川省", "河南省", "湖北省", "重庆市", "湖南省", "江西省", "云南省",
			"香港特别行政区", "澳门特别行政区", "河北省", "辽宁省", "山东省", "浙江省", "福建省", "广东省", "天津市", "江苏省",
			"阿尔及利亚", "突尼斯", "利比亚", "摩洛哥", "埃及", "西撒哈拉", "马里", "毛里塔尼亚", "尼日尔", "苏丹",
			"塞内加尔", "佛得角", "埃塞俄比亚", "冈比亚", "布基纳法索", "厄立特里亚", "几内亚比绍", "吉布提", "几内亚", "乍得",
			"尼日利亚", "科特迪瓦", "中非", "加纳", "塞拉利昂", "贝宁", "多哥", "利比里亚", "喀麦隆", "乌干达",
			"赤道几内亚", "刚果（布）", "圣多美和普林西比", "加蓬", "索马里", "卢旺达", "肯尼亚", "刚果(金)", "布隆迪", "坦桑尼亚",
			"安哥拉", "塞舌尔", "马拉维", "赞比亚", "马达加斯加", "莫桑比克", "毛里求斯", "津巴布韦", "纳米比亚", "博茨瓦纳",
			"斯威士兰", "莱索托", "南非", "科摩罗", "马绍尔群岛", "帕劳", "基里巴斯", "美国", "瑙鲁", "所罗门群岛",
			"巴布亚新几内亚", "美属萨摩亚", "澳大利亚", "瓦努阿图", "斐济", "汤加", "图瓦卢", "法属波利尼西亚", "萨摩亚",
			"密克罗尼西亚联邦", "新西兰", "土库曼斯坦", "吉尔吉斯斯坦", "亚美尼亚", "叙利亚", "黎巴嫩", "阿富汗", "伊拉克", "科威特",
			"尼泊尔", "不丹", "老挝", "马尔代夫", "文莱", "东帝汶", "蒙古", "约旦", "巴林", "卡塔尔", "格鲁吉亚", "以色列",
			"塞浦路斯", "伊朗", "巴基斯坦", "阿塞拜疆", "也门", "孟加拉国", "新加坡", "哈萨克斯坦", "柬埔寨", "斯里兰卡",
			"塔吉克斯坦", "沙特阿拉伯", "缅甸", "日本", "韩国", "阿联酋", "马来西亚", "印度", "印度尼西亚", "菲律宾", "阿曼",
			"泰国", "乌兹别克斯坦", "土耳其", "朝鲜", "越南", "中国", "俄罗斯联邦", "瑞典", "冰岛", "挪威", "法罗群岛", "芬兰",
			"英国", "爱沙尼亚", "拉脱维亚", "立陶宛", "丹麦", "白俄罗斯", "德国", "荷兰", "波兰", "爱尔兰", "比利时", "法国",
			"卢森堡", "捷克", "斯洛伐克", "摩尔多瓦", "奥地利", "匈牙利", "瑞士", "列支敦士登", "斯洛文尼亚", "罗马尼亚",
			"塞尔维亚", "乌克兰", "波黑", "克罗地亚", "圣马力诺", "摩纳哥", "意大利", "保加利亚", "安道尔", "黑山共和国", "梵蒂冈",
			"阿尔巴尼亚", "希腊", "马耳他", "葡萄牙", "西班牙", "加拿大", "美国", "巴哈马", "古巴", "墨西哥", "海地", "多米尼加",
			"牙买加", "圣基茨和尼维斯", "安提瓜和巴布达", "伯利兹", "危地马拉", "多米尼克", "尼加拉瓜", "圣卢西亚", "萨尔瓦多",
			"洪都拉斯", "巴巴多斯", "圣文森特和格林纳丁斯", "哥伦比亚", "格林纳达", "特立尼达和多巴哥", "哥斯达黎加",
			"法国", "巴拿马", "委内瑞拉", "圭亚那", "苏里南", "法属圭亚那", "厄瓜多尔", "巴西", "玻利维亚", "秘鲁", "巴拉圭", "阿根廷",
			"乌拉圭", "智利", "哥伦比亚" };
	/**
	 * Area codes for the province table, read at the index initAreaCenter finds in region_name. A
	 * few positions hold a region name instead of a six-digit code, so getAreaId returns that name
	 * for those regions.
	 */
	String[] region_id = { "100000", "110000", "140000", "310000", "520000", "450000", "460000", "台湾省", "230000",
			"150000", "650000", "220000", "620000", "610000", "640000", "630000", "540000", "340000", "510000", "410000",
			"420000", "500000", "430000", "360000", "530000", "香港特别行政区", "澳门特别行政区", "130000", "210000", "370000",
			"330000", "350000", "440000", "120000", "320000" };

	/**
	 * Province table used only through initAreaCenter. It starts with 全国, and its remaining
	 * entries are the first rows of region_name_all shifted one position later, so it is paired
	 * with its own center_lng2, center_lat2, zoom and region_id arrays rather than the global
	 * ones.
	 */
	String[] region_name = { "全国", "北京市", "山西省", "上海市", "贵州省", "广西壮族自治区", "海南省", "台湾省", "黑龙江省", "内蒙古自治区",
			"新疆维吾尔自治区", "吉林省", "甘肃省", "陕西省", "宁夏回族自治区", "青海省", "西藏自治区", "安徽省", "四川省", "河南省", "湖北省", "重庆市",
			"湖南省", "江西省", "云南省", "香港特别行政区", "澳门特别行政区", "河北省", "辽宁省", "山东省", "浙江省", "福建省", "广东省", "天津市",
			"江苏省" };

	/**
	 * Center longitude per region_name row, read by getAreaPositon. Some values differ from the
	 * matching center_lng entry: 海南省 is 110.000000 here but 112.754643 in center_lng.
	 */
	double[] center_lng2 = { 104.397428, 116.453000, 112.395148, 121.332395, 107.440853, 108.819149, 110.000000,
			120.674947, 127.276564, 111.364551, 83.768830, 126.354084, 100.441078, 108.437889, 106.272895, 96.672205,
			89.515109, 117.248824, 102.873907, 114.392814, 111.909226, 108.108614, 111.529957, 115.719178, 101.728612,
			114.112829, 113.565967, 114.522463, 122.181496, 119.001546, 120.996474, 118.879961, 113.158966, 117.360845,
			118.822980 };

	/**
	 * Center latitude paired with center_lng2 at the same index; for example, index 1 (北京市) gives
	 * 40.225519, 116.453000.
	 */
	double[] center_lat2 = { 30.909230, 40.225519, 37.886882, 31.288757, 27.180849, 23.652229, 19.000000,
			23.671226, 48.009973, 43.151352, 40.478665, 43.601635, 36.791210, 35.089624, 37.518447, 34.958981, 31.414010,
			32.200831, 31.327653, 33.957100, 30.660593, 30.020444, 27.511765, 27.775047, 25.427288, 22.511994, 22.149640,
			38.054796, 40.539469, 36.393986, 29.290905, 25.799372, 22.540990, 39.453993, 33.211051 };

	/**
	 * Map zoom per region_name row, read by getMapZoom: 3 for the nationwide row 0, 8 for 北京市, 上海市
	 * and 天津市, and 4 to 7 for the other provinces.
	 */
	int[] zoom = { 3, 8, 6, 8, 6, 6, 6, 6, 5, 4, 4, 5, 5, 6, 7, 5, 4, 6, 5, 6, 6, 6, 6, 6, 5, 6, 6, 6, 6, 6, 6, 6, 6, 8,
			6 };

	/**
	 * Shared by getAllAreaList and getCustomAreaList. Each call clears and refills it and returns
	 * this same object, so a list a caller kept from an earlier call changes under it.
	 */
	ArrayList<MapAreaBean> areaList = new ArrayList<MapAreaBean>();

	private static MapUtils userInstance;

	/**
	 * Creates the instance on the first call and returns it on every later call. The constructor
	 * is public, so instances made with new do not share areaList or chianprovince with this one.
	 */
	public static MapUtils getInstance() {
		if (userInstance == null) {
			userInstance = new MapUtils();
		}
		return userInstance;
	}

	public MapUtils() {
	}

	/**
	 * Holds the name list chosen by the last region call with a known code. It stays null until
	 * such a call, and an unknown code leaves the previous list in place.
	 */
	public String[] chianprovince;
	
	/**
	 * Labels whose positions line up with the codes region accepts: code "0" picks the China list,
	 * "1" the Asia list, and so on up to "6" for Oceania.
	 */
	public String[] isLand = { "中国", "亚洲", "非洲", "欧洲", "北美洲", "南美洲", "大洋洲" };

	/**
	 * The parameter shadows the isLand field and is a digit code, not one of the labels. A null
	 * code throws NullPointerException from the string switch.
	 */
	public void region(String isLand) {
		switch (isLand) {
		case "0":
			// Province-level names, ending with 中国 itself; the lists for the other codes hold
			// country names.
			chianprovince = new String[] { "北京市", "上海市", "天津市", "重庆市", "安徽省", "福建省", "甘肃省", "广东省", "贵州省", "海南省",
					"河北省", "黑龙江省", "河南省", "湖北省", "湖南省", "江苏省", "江西省", "吉林省", "辽宁省", "青海省", "山西省", "山东省",
					"陕西省", "四川省", "云南省", "浙江省", "广西壮族自治区", "内蒙古自治区", "宁夏回族自治区", "新疆维吾尔自治区", "西藏自治区",
					"香港特别行政区", "澳门特别行政区", "台湾省", "中国" };
			break;
		case "1":
			chianprovince = new String[] { "中国", "阿富汗", "文莱", "朝鲜", "斯里兰卡", "东帝汶", "格鲁吉亚", "约旦", "伊朗", "巴基斯坦", "日本",
					"不丹", "柬埔寨", "尼泊尔", "沙特阿拉伯", "泰国", "吉尔吉斯斯坦", "老挝", "黎巴嫩", "马来西亚", "蒙古", "孟加拉国",
					"亚美尼亚", "阿塞拜疆", "塞浦路斯", "印度", "印度尼西亚", "伊拉克", "哈萨克斯坦", "韩国", "马尔代夫", "菲律宾", "新加坡",
					"塔吉克斯坦", "土耳其", "乌兹别克斯坦", "也门", "越南", "巴林", "以色列", "科威特", "卡塔尔", "阿曼", "叙利亚",
					"土库曼斯坦", "缅甸", "阿联酋" };
			break;
		case "2":
			chianprovince = new String[] { "安哥拉", "埃及", "布基纳法索", "中非", "科摩罗", "阿尔及利亚", "刚果(金)", "埃塞俄比亚",
					"尼日利亚", "加蓬", "利比亚", "毛里塔尼亚", "莱索托", "摩洛哥", "斯威士兰", "贝宁", "博茨瓦纳", "布隆迪", "喀麦隆",
					"佛得角", "乍得", "刚果（布）", "科特迪瓦", "吉布提", "赤道几内亚", "加纳", "几内亚", "几内亚比绍", "肯尼亚", "利比里亚", "马达加斯加",
					"马拉维", "马里", "毛里求斯", "莫桑比克", "纳米比亚", "尼日尔", "卢旺达", "塞内加尔", "塞舌尔", "塞拉利昂", "南非",
					"多哥", "突尼斯", "乌干达", "赞比亚", "津巴布韦", "冈比亚", "苏丹", "索马里", "厄立特里亚", "坦桑尼亚", "西撒哈拉",
					"圣多美和普林西比" };
			break;
		case "3":
			chianprovince = new String[] { "阿尔巴尼亚", "安道尔", "波黑", "捷克", "爱沙尼亚", "法罗群岛", "德国", "法国", "卢森堡", "希腊",
					"爱尔兰", "意大利", "比利时", "丹麦", "挪威", "西班牙", "瑞典", "荷兰", "葡萄牙", "列支敦士登", "摩纳哥", "黑山共和国", "白俄罗斯",
					"奥地利", "保加利亚", "克罗地亚", "芬兰", "匈牙利", "冰岛", "拉脱维亚", "立陶宛", "马耳他", "摩尔多瓦", "波兰",
					"圣马力诺", "塞尔维亚", "斯洛文尼亚", "罗马尼亚", "俄罗斯联邦", "斯洛伐克", "瑞士", "乌克兰", "英国", "梵蒂冈" };
			break;
		case "4":
			chianprovince = new String[] { "安提瓜和巴布达", "巴巴多斯", "伯利兹", "加拿大", "多米尼克", "巴哈马", "多米尼加", "圣基茨和尼维斯",
					"格林纳达", "牙买加", "哥斯达黎加", "古巴", "萨尔瓦多", "危地马拉", "海地", "洪都拉斯", "尼加拉瓜", "巴拿马", "特立尼达和多巴哥",
					"圣卢西亚", "圣文森特和格林纳丁斯", "美国", "墨西哥" };
			break;
		case "5":
			chianprovince = new String[] { "阿根廷", "巴西", "法属圭亚那", "圭亚那", "乌拉圭", "玻利维亚", "智利", "哥伦比亚", "厄瓜多尔", "巴拉圭",
					"秘鲁", "苏里南", "委内瑞拉" };
			break;
		case "6":
			chianprovince = new String[] { "美属萨摩亚", "澳大利亚", "密克罗尼西亚联邦", "法属波利尼西亚", "巴布亚新几内亚", "萨摩亚", "汤加", "新西兰",
					"斐济", "基里巴斯", "瑙鲁", "帕劳", "瓦努阿图", "马绍尔群岛", "所罗门群岛", "图瓦卢" };
			break;

		// Any other code, including a label such as 亚洲, falls through here without touching
		// chianprovince.
		default:
			break;
		}
	}

	/**
	 * 根据集合索引返回地区左下和右上的经纬度
	 * 
	 * @param regionName
	 *            地区名称
	 * @return
	 */
	public LatLngBounds getLatLonBoundsByRegionName(String regionName) {
		// Resolves through initAreaIndex, so an unknown name gets the box of row 0 (北京市) rather
		// than an error.
		int position = initAreaIndex(regionName);
		LatLng llDown = new LatLng(bottom_lat[position], left_lon[position]);
		LatLng llUp = new LatLng(top_lat[position], right_lon[position]);
		// The builder is given the south-west corner (bottom_lat, left_lon) and the north-east
		// corner (top_lat, right_lon) and returns the box spanning both.
		LatLngBounds latlonbound = new LatLngBounds.Builder().include(llDown).include(llUp).build();
		return latlonbound;
	}

	/**
	 * 
	 * @param position
	 *            地区集合中的位置索引
	 * @return
	 */
	public LatLngBounds getLatLonBoundsByPosition(int position) {
		// There is no range check: a position outside the arrays throws
		// ArrayIndexOutOfBoundsException.
		LatLng llDown = new LatLng(bottom_lat[position], left_lon[position]);
		LatLng llUp = new LatLng(top_lat[position], right_lon[position]);
		LatLngBounds latlonbound = new LatLngBounds.Builder().include(llDown).include(llUp).build();
		return latlonbound;
	}
	/**
	 * 初始化全球地区列表
	 * 
	 * @return
	 */
	public ArrayList<MapAreaBean> getAllAreaList() {
		// Iterates by position rather than by name, so a name listed twice (美国, 法国, 哥伦比亚) gets one
		// bean for each of its rows here, while a name lookup always lands on its first row.
		areaList.clear();
		for (int i = 0; i < region_name_all.length; i++) {
			MapAreaBean areaBean = new MapAreaBean();
			areaBean.setCenterLatLng(getAreaCenterPositon(i));
			areaBean.setLatLonBounds(getLatLonBoundsByPosition(i));
			areaBean.setAreaName(region_name_all[i]);
			areaList.add(areaBean);
		}
		return areaList;
	}
	
	/**
	 * Expects each row to have at least eight columns: column 6 is latitude, column 7 longitude,
	 * column 4 an area code, and columns 3 and 0 text that must be present. A shorter row throws
	 * ArrayIndexOutOfBoundsException. Rows keep their input order, and the list passed in is not
	 * modified.
	 */
	public ArrayList<String[]> alarmDataFilter(ArrayList<String[]> list, String isLandCode) {
		ArrayList<String[]> resultList = new ArrayList<String[]>();
		double latitude = 0;
		double longitude = 0;
		for (String[] values : list) {
			// Zero is only a placeholder; any row with an empty coordinate column is rejected by
			// the check below regardless of this value.
			latitude = 0;
			longitude = 0;
			if (!TextUtils.isEmpty(values[6])) {
				latitude = PublicUtils.fromStringToDouble(values[6]);
			}
			if (!TextUtils.isEmpty(values[7])) {
				longitude = PublicUtils.fromStringToDouble(values[7]);
			}
			// 过滤条件：
			// 1.经纬度不能为空
			// 2.纬度区间
			// 3.经度区间
			// 4.地区字段不能为空或未知
			if (TextUtils.isEmpty(values[6]) || TextUtils.isEmpty(values[7]) || TextUtils.isEmpty(values[4]) || TextUtils.isEmpty(values[3]) || TextUtils.isEmpty(values[0])
					|| values[3].equals("未知")|| values[0].equals("未知")|| latitude >= 54 || latitude <= 3 || longitude >= 135 || longitude <= 73 ) {
				// The coordinate limits are exclusive. Latitude must lie strictly between 3 and 54
				// and longitude strictly between 73 and 135, so a row at 39.9, 116.4 passes, while
				// a row at exactly latitude 54 or longitude 73 is dropped. The text 未知 is rejected
				// only in columns 3 and 0; column 4 only needs to be non-empty.
				continue;
			}
			resultList.add(values);
		}

		/* 根据分类过滤 */
		ArrayList<String[]> filterList = new ArrayList<String[]>();
		// Code 100000 keeps every row that passed the first filter. Any other code keeps rows
		// whose column 4 starts with the code's first two characters: 440000 keeps 440300 and
		// drops 450100. A null code throws NullPointerException, and a code shorter than two
		// characters throws StringIndexOutOfBoundsException.
		if (isLandCode.equals("100000")) {// 中国
			for (String[] values : resultList) {
				filterList.add(values);
			}
		}else{
			for (String[] values : resultList) {
				if (values[4].startsWith(isLandCode.substring(0, 2))) {
					filterList.add(values);
				}
			}
		}
		return filterList;

	}

	/**
	 * 初始化特定列表
	 * 
	 * @return
	 */
	public ArrayList<MapAreaBean> getCustomAreaList(String[] areaName) {
		// Clears the shared areaList first, so the result is the same object getAllAreaList
		// returns, now holding only the requested names; an empty array yields an empty list.
		areaList.clear();
		for (int i = 0; i < areaName.length; i++) {
			MapAreaBean areaBean = new MapAreaBean();
			// Center and bounds come from the row whose name equals areaName[i], else from the
			// first row containing it, and row 0 when nothing matches.
			int position = initAreaIndex(areaName[i]);
			areaBean.setCenterLatLng(getAreaCenterPositon(position));
			areaBean.setLatLonBounds(getLatLonBoundsByPosition(position));
			// The bean keeps the name as passed, so 广西 is stored as 广西 even though its geometry
			// comes from the 广西壮族自治区 row.
			areaBean.setAreaName(areaName[i]);
			areaList.add(areaBean);
		}
		return areaList;
	}

	/**
	 * 通过集合确定位置
	 * 
	 * @param areaName
	 * @return
	 */
	private int initAreaIndex(String areaName) {
		WLog.d("mytest", "areaName=====" + areaName);
		// The exact pass runs first, so a name that is both an entry and part of a longer entry
		// resolves to itself. 几内亚 finds its own row here; the substring pass alone would return
		// 几内亚比绍, which comes earlier in the table.
		for (int i = 0; i < region_name_all.length; i++) {
			if (region_name_all[i].equals(areaName)) {
				return i;
			}
		}
		for (int i = 0; i < region_name_all.length; i++) {
			// Without an equal name, the first entry whose name includes the argument wins. A name
			// listed twice, such as 美国, 法国 or 哥伦比亚, always resolves to its first row; the later
			// rows are reachable only by position. A null name throws NullPointerException.
			if (region_name_all[i].contains(areaName)) {
				return i;
			}
		}
		// Index 0 is the 北京市 row, so an unmatched name quietly gets Beijing's geometry. An empty
		// name also ends at 0, because every entry contains the empty string.
		return 0;
	}

	/**
	 * 获取地理坐标中心点经纬度
	 * 
	 * @param areaName
	 * @return
	 */
	public LatLng getAreaCenterPositon(String areaName) {
		// Name-based variant; it inherits initAreaIndex's exact-then-substring matching and its
		// fallback to row 0.
		int position = initAreaIndex(areaName);
		return new LatLng(center_lat[position], center_lng[position]);
	}

	/**
	 * 获取地理坐标中心点经纬度
	 * 
	 * @param position
	 * @return
	 */
	public LatLng getAreaCenterPositon(int position) {
		// Reads center_lat and center_lng directly at the index; an index outside the arrays
		// throws ArrayIndexOutOfBoundsException.
		return new LatLng(center_lat[position], center_lng[position]);
	}

	/**
	 * 获取封装好的某个地区的地图
	 * 
	 * @param areaName
	 * @return
	 */
	public MapAreaBean getMapAreaBean(String areaName) {
		MapAreaBean area = new MapAreaBean();
		int position = initAreaIndex(areaName);
		area.setCenterLatLng(getAreaCenterPositon(position));
		area.setLatLonBounds(getLatLonBoundsByPosition(position));
		// Stores the name as given, not the table entry it matched.
		area.setAreaName(areaName);
		return area;
	}

	/**
	 * 
	 * @param areaName
	 *            地区名称
	 * @return 随机偏移
	 */
	public LatLng getAreaPositonRandom(String areaName) {
		int position = initAreaIndex(areaName);
		Random random = new Random();
		int randomNum = random.nextInt(10);
		// The offset is one of 0.0, 0.1, up to 0.9; nextInt returning 3 gives 0.3. The same amount
		// is added to both latitude and longitude, so the point moves north-east along a diagonal
		// by at most 0.9 degrees on each axis.
		double offset = (double) randomNum / 10;
		return new LatLng(center_lat[position] + offset, center_lng[position] + offset);
	}

	/**
	 * yyyy-MM-dd HH:mm:ss
	 * 
	 * @return
	 */
	public String getTime() {
		// Formats the current moment in the device's default time zone; every other method here
		// that starts from the current time does the same.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		return str;
	}

	/**
	 * yyyyMMddHHmmss
	 * 
	 * @return
	 */
	public String getTime_14() {
		// Fourteen digits, from year to second, matching the input pattern of getGlobalTime14 and
		// getBeijingTime14_1.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		return str;
	}

	/**
	 * yyyyMMddHH0000
	 * 
	 * @return
	 */
	public String getTime_10_0000() {
		// Truncates to the hour and appends 0000 for minutes and seconds, so a current time of
		// 14:37:12 ends in 140000.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHH");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		return formatter.format(curDate) + "0000";
	}
	
	/**
	 * yyyy-MM-dd HH
	 * 
	 * @return
	 */
	public String getTime_10() {
		// Hour precision, the same pattern that getGlobalTime_GIS parses.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		return str;
	}

	/**
	 * 北京时转世界时 yyyyMMddHHmmss
	 * @param time
	 * @return
	 */
	public String getGlobalTime14(String time) {
		// Subtracts 8 hours from the parsed value and formats the result in the same pattern:
		// 05:00:00 becomes 21:00:00 on the previous day, and Calendar rolls the day, month and
		// year back as needed. Unparseable input prints the stack trace and returns an empty
		// string.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");

		Calendar rightNow = Calendar.getInstance();
		String date = "";
		try {
			rightNow.setTime(formatter.parse(time));
			rightNow.add(Calendar.HOUR_OF_DAY, -8);
			date = formatter.format(rightNow.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	
	/**
	 * Applies the same 8-hour subtraction as getGlobalTime14 to the yyyy-MM-dd HH:mm:ss pattern,
	 * and also returns an empty string on a parse failure.
	 */
	public String getGlobalTime14_2(String time) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Calendar rightNow = Calendar.getInstance();
		String date = "";
		try {
			rightNow.setTime(formatter.parse(time));
			rightNow.add(Calendar.HOUR_OF_DAY, -8);
			date = formatter.format(rightNow.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	
	/**
	 * 按小时偏移 yyyy-MM-dd HH
	 * @param time
	 * @param houres
	 * @return
	 */
	public String getGlobalTime_GIS(String time,int houres) {
		// Adds houres to the parsed value; a negative value moves the time backward. Minutes are
		// not part of the pattern, so the result stays on the hour.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH");
		Calendar rightNow = Calendar.getInstance();
		String date = "";
		try {
			rightNow.setTime(formatter.parse(time));
			rightNow.add(Calendar.HOUR_OF_DAY, houres);
			date = formatter.format(rightNow.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	/**
	 * 世界时转北京时 yyyyMMddHHmmss
	 * @param time
	 * @return
	 */
	public String getBeijingTime14_1(String time) {
		// Inverse of getGlobalTime14: it adds 8 hours, so 20:00:00 becomes 04:00:00 on the next
		// day.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");

		Calendar rightNow = Calendar.getInstance();
		String date = "";
		try {
			rightNow.setTime(formatter.parse(time));
			rightNow.add(Calendar.HOUR_OF_DAY, 8);
			date = formatter.format(rightNow.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	
	/**
	 * 世界时转北京时 yyyy-MM-dd HH:mm:ss
	 * @param time
	 * @return
	 */
	public String getBeijingTime14_2(String time) {
		// Adds the same 8 hours to the yyyy-MM-dd HH:mm:ss pattern and returns an empty string on
		// a parse failure.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Calendar rightNow = Calendar.getInstance();
		String date = "";
		try {
			rightNow.setTime(formatter.parse(time));
			rightNow.add(Calendar.HOUR_OF_DAY, 8);
			date = formatter.format(rightNow.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	
	/**
	 * 世界时转北京时 yyyy-MM-dd HH:mm
	 * @param time
	 * @return
	 */
	public String getBeijingTime12_1(String time) {
		// Adds the same 8 hours at minute precision; seconds are neither read nor written.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		Calendar rightNow = Calendar.getInstance();
		String date = "";
		try {
			rightNow.setTime(formatter.parse(time));
			rightNow.add(Calendar.HOUR_OF_DAY, 8);
			date = formatter.format(rightNow.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	
	/**
	 *  截取日和时
	 * @param time
	 * @return
	 */
	public String getBeijingTimeDDHH(String time) {
		// Slices by character position and assumes the yyyy-MM-dd HH layout: characters 8-9 are
		// the day and 11-12 the hour, so an input ending in -05 14:30 gives 05日14时. A null or
		// too-short string is caught and yields an empty string.
		String date = "";
		try {
			String str1 = time.substring(8, 10);
			str1 += "日";
			String str2 = time.substring(11, 13);
			str2 += "时";
			date = str1 + str2;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}
	
	/**
	 * yyyyMMdd
	 * 
	 * @return
	 */
	public String getTime_08() {
		// Date only, with no time part.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		return str;
	}

	/**
	 * 
	 * @param dateIndex
	 *            前后偏移值
	 * @return
	 */
	public String getDateTime(int dateIndex) {
		// Shifts the current moment by dateIndex days, negative for earlier days, keeps the time
		// of day, and formats the result as fourteen digits.
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, dateIndex);
		Date date = calendar.getTime();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		String str = formatter.format(date);
		return str;
	}
	
	/**
	 * Reformats a yyyyMMdd string as year, month and day with Chinese unit characters. The
	 * Calendar round trip does not change the value, and a parse failure returns an empty string.
	 */
	public String getDateTime3(String time) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		Date date;
		try {
			date = formatter.parse(time);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			SimpleDateFormat formatter3 = new SimpleDateFormat("yyyy年MM月dd日");
			return formatter3.format(calendar.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * 当前小时（分钟过30则取下一小时）的30分
	 * 
	 * @return yyyyMMddHH3000
	 */
	public String getDataTimeHalf() {
		Calendar calendar = Calendar.getInstance();
		int minute = calendar.get(Calendar.MINUTE);
		// Minutes strictly above 30 roll to the next hour, and exactly 30 stays: 14:45 yields hour
		// 15 and 14:30 yields hour 14, both followed by 3000. At 23:45 the added hour also
		// advances the date.
		if (minute > 30) {
			calendar.add(Calendar.HOUR, 1);
		} else {
			// Adds nothing; only the branch above changes the time.
			calendar.add(Calendar.HOUR, 0);
		}
		Date date = calendar.getTime();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHH");
		String str = formatter.format(date);
		str += "3000";
		return str;
	}

	/**
	 * Resolves through initAreaCenter, so 北京 matches 北京市 at index 1 and gets zoom 8, while an
	 * unmatched name falls back to zoom 3.
	 */
	public int getMapZoom(String isLand) {
		int position = initAreaCenter(isLand);
		return zoom[position];
	}

	/**
	 * Reads the province-table centers center_lat2 and center_lng2 rather than center_lat and
	 * center_lng, so the result can differ from getAreaCenterPositon for the same province.
	 */
	public LatLng getAreaPositon(String isLand) {
		int position = initAreaCenter(isLand);
		return new LatLng(center_lat2[position], center_lng2[position]);
	}

	/**
	 * A single substring pass with no exact pass first. An empty string matches 全国 at index 0, and
	 * null throws NullPointerException.
	 */
	private int initAreaCenter(String regionName) {
		for (int i = 0; i < region_name.length; i++) {
			// Containment match over region_name: the first name that includes the argument wins.
			// Because index 0 is 全国, unmatched names get the nationwide center, zoom and the id
			// "100000".
			if (region_name[i].contains(regionName)) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Turns fourteen digits into year, month, day and hour with Chinese unit characters. Minutes
	 * and seconds are dropped, and a parse failure returns an empty string.
	 */
	public String getDateTime(String time) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date;
		try {
			date = formatter.parse(time);
			SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy年MM月dd日HH时");
			return formatter2.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * Adds day days to the parsed value, rolling months and years as needed, then formats the
	 * month, day and hour with Chinese unit characters and no year. A parse failure returns an
	 * empty string.
	 */
	public String getBeiJingTime_GIS(String time,int day) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHss");
		Date date;
		try {
			Calendar rightNow = Calendar.getInstance();
			rightNow.setTime(formatter.parse(time));
			rightNow.add(Calendar.DAY_OF_YEAR, day);// 日期加天数
			date = rightNow.getTime();
			SimpleDateFormat formatter3 = new SimpleDateFormat("MM月dd日HH时");
			return formatter3.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * For example, 广东 matches 广东省 at index 32 and returns 440000, which alarmDataFilter then
	 * applies as a two-character prefix filter.
	 */
	public String getAreaId(String regionName) {
		// region_id 与 region_name 一一对应
		int position = initAreaCenter(regionName);
		return region_id[position];
	}
	
	/**
	 * Returns the input unchanged except for the four listed values, which become an empty string.
	 * The comparison is on exact text, so 9999.0 passes through unchanged. A null argument throws
	 * NullPointerException.
	 */
	public String getRadius(String radius) {
		String str = "";
		if(!radius.equals("-9999")&&!radius.equals("-999999")&&!radius.equals("999999")&&!radius.equals("9999")){
			str = String.valueOf(radius);
		}
		return str;
	}
}
