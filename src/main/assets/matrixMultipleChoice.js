/*
 * Matrix multiple choice questions (NGN) on the test screen's question page, loaded after test.js for
 * them only. The question's HTML (from the server) holds the matrix: a table whose rows each carry one
 * radio button per column, <input type="radio" name="matrixRow<row>" value="<row>-<column>"> (rows and
 * columns counted from 1). The answer is the values of the picked buttons joined by commas, in row order
 * ("1-2,2-1,3-3"); each right row scores a point (0/1 scoring, as test.js scores choices). The code is
 * test.js's setUpMatrixQuestion, which matrixMultipleResponse.js shares.
 */

setUpMatrixQuestion();
