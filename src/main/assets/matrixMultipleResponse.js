/*
 * Matrix multiple response questions (NGN) on the test screen's question page, loaded after test.js for
 * them only. The question's HTML (from the server) holds the matrix: a table whose rows each carry a
 * check box per column, <input type="checkbox" name="matrixRow<row>" value="<row>-<column>"> (rows and
 * columns counted from 1). The answer is the values of the checked boxes joined by commas, in row order
 * ("1-1,1-3,2-2"); each right box scores a point, less one for each wrong box under +/- scoring (as
 * test.js scores choices). The code is test.js's setUpMatrixQuestion, which matrixMultipleChoice.js
 * shares.
 */

setUpMatrixQuestion();
