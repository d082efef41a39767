/*
 * Represents a straight line as a·x + b − c·y = 0 and builds one from two points. getValue puts a
 * point into that expression, which gives zero for a point on the line and a sign that tells which
 * side the point lies on.
 */
package com.mm.michat.utils;

/**直线类
 * 
 * 会出现的直线数据形式
 * 1.垂直于X轴的直线
 * 2.垂直于Y轴的直线
 * 3.其他k值的直线
 */
class Line {
	/*垂直于X轴的直线的参数为：a=1;b=X轴交点的相反数;c=0*/
	/*垂直于Y轴的直线的参数为：a=0;b=Y轴交点;c=1*/
	double a;
	double b;
	double c;
	
	
	Line(double a, double b, double c) {
		super();
		this.a = a;
		this.b = b;
		this.c = c;
	}



	/**
	 * 由参数中的两个点产生直线
	 */
	static Line getLine(Point point1, Point point2){  
		double coefficientX, coefficientY;  
	    double constant;  
	    // Example: for points (0,0) and (2,2), k = 1 and the y-intercept constant = 0, so getValue
	    // at (1,3) is 1 + 0 − 3 = −2. Two equal points give 0/0 = NaN and throw. Equal x with
	    // different y gives an infinite slope and a vertical line with a = 1, b = −x, c = 0.
	    double k =(point1.y-point2.y)/(point1.x-point2.x);  
	    if(Double.isNaN(k)){// 如果两个点相同  
	    	throw new NumberFormatException("输入的两点有重合");  
	    }  
	    /** * 特殊处理垂直于X轴和Y轴的直线*/  
	    if(Double.isInfinite(k)){// 如果是垂直于X轴的直线 
	    	coefficientX = 1;  
	    	coefficientY = 0;  
	    	constant = -point1.x;  
	    }else{  
	    	coefficientX = k;  
	    	coefficientY = 1;  
	    	constant = (point1.x*point2.y-point2.x*point1.y)/(point1.x-point2.x);  
	    }  
	    // The arguments go in the order (x coefficient, constant, y coefficient), matching the
	    // constructor's (a, b, c).
	    Line line = new Line(coefficientX, constant, coefficientY);  
	    return line;
	    
	}
	
	/**
	 * 根据点代入直线计算的值
	 * @param line  直线类
	 * @param point 点参数
	 */
	static double getValue(Line line,Point point){  
		Double value=line.a*point.x+line.b-line.c*point.y;  
	    return value;  
	}


}
